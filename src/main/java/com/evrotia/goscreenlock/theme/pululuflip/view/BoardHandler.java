/*
 * Drives the card board through handler messages: what 0 runs a timed preview that opens each card
 * in turn and then resets them all, and what 1 arrives when a card is opened, with its index in
 * arg1, and pairs it with the previous one. Both paths read and write the shared LiveGameView
 * fields, so they depend on running on one handler thread.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.os.Handler;
import android.os.Message;

final class BoardHandler extends Handler {
    final LiveGameView board;
    
    BoardHandler(LiveGameView board) {
        this.board = board;
    }
    
	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
        case 0: // Preview: open the cards one by one, closing each two steps later
            // Closes the card opened two steps earlier; at step 5 card 3 closes and card 5 opens,
            // and steps 0 and 1 give negative indices that closeCard ignores.
            closeCard(board.previewStep - 2);
            int pos = board.previewStep;
            if (pos >= 0 && pos < 20 && board.cards[pos] != null) {
                try {
                	board.cards[pos].open();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
            }
            board.previewStep ++;
            // Steps 0 to 22 run 100 ms apart; step 21 closes card 19 and step 22 only advances the
            // counter to 23.
            if (board.previewStep < 23) { // Continue the preview
                board.handler.sendEmptyMessageDelayed(0, 100);
            } else { // Preview finished, reset all cards
                board.handler.removeMessages(0);
                board.previewStep = 0;
                pos = -1;
                while (++pos < board.cards.length) {
                    if (pos >= 0 && pos < 20 && board.cards[pos] != null) {
                    	try {
                    		board.cards[pos].reset();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
                    }
                }
            }
            break;
        case 1: // Card has been opened
            if (PululuGameView.state != 1) { // Start the game
            	board.start();
            }
            
            board.flippedCount ++;
            if (board.flippedCount > 2) { // Close two opened cards if it supposed to open an other card
            	// After a mismatch the pair stays open, so the next click closes both and starts a
            	// new pair: opening 3, then 7 with another value, then 9 leaves only 9 open with
            	// flippedCount 1.
            	closeCard(board.openPositions[0]);
            	closeCard(board.openPositions[1]);
                board.flippedCount = 1;
                board.openPositions[0] = msg.arg1;
            } else {
            	board.openPositions[board.flippedCount - 1] = msg.arg1;
                if (board.flippedCount == 2) { // Two cards have been opened
                    if (board.openPositions[0] != board.openPositions[1]) { // But they are different cards
                        try {
                            if (board.cards[board.openPositions[0]].getValue() ==
                            	board.cards[board.openPositions[1]].getValue()) { // Match
                            	board.cards[board.openPositions[0]].vanish();
                            	board.cards[board.openPositions[1]].vanish();                                
                            	board.flippedCount = 0;
                                board.countdown -= 2; // Need 2 cards less to vanish
                                if (board.countdown <= 0) {
                                	board.finish();
                                }
                            }
                        } catch (Exception e) {
                        	// If the lookup or comparison throws, the error is only printed and
                        	// flippedCount stays 2, so the next click closes the pair.
                        	e.printStackTrace();
                        }

                    } else { // Same card opened twice. Close it
                    	closeCard(board.openPositions[0]);
                        board.flippedCount = 0;
                    }					
				}
			}
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Ignores indices outside 0 to 19 and empty slots, which lets the preview pass out-of-range
	 * steps without checks.
	 */
	private void closeCard(int pos) {
		if (pos >= 0 && pos < 20 && board.cards[pos] != null) {
            try {
            	board.cards[pos].close();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
            
        }
	}

}
