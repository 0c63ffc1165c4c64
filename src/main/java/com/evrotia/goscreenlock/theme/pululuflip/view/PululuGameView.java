/*
 * Hosts the lock-screen mini game and drives its screens: the menu, the live board with a close
 * button, the start button and the end-of-round result. The screen mode is the static state, which
 * the touch views and message handler move between running (0, 1), menu (2) and ended (3). The
 * host calls the AnimatedLoader methods, and each one forwards to every child that also implements
 * AnimatedLoader. stopLoading saves lastTime and bestTime through MyProvider, and onCreate reads
 * them back. Construction sets the shared screen scale, builds the menu, then starts and binds the
 * coin service.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gaga.coin.game.service.remote.aidl.GagaService;
import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.ScoreData.RemoteServiceHelper;
import com.evrotia.goscreenlock.theme.pululuflip.ads.AdTracker;
import com.evrotia.goscreenlock.theme.pululuflip.ads.GameEventTracker;
import com.evrotia.goscreenlock.theme.pululuflip.util.DisplayUtil;
import com.evrotia.goscreenlock.theme.pululuflip.util.MyProvider;

final public class PululuGameView extends FrameLayout implements AnimatedLoader
{
	/**
	 * Static, so every instance and the helper views share one mode; the start tap and reset set
	 * 0, the close button and stopLoading set 2, and the round-end message sets 3.
	 */
	public static int	state	= 0;
	// 0, 1 = game running
	// 2 = menu
	// 3 = end_game

	public static int	lastTime	= 0;
	/**
	 * Round times kept across instances; the lower finished time becomes bestTime, and both are
	 * saved by stopLoading and restored by onCreate.
	 */
	public static int	bestTime	= 0;

	private static int	counter		= 0;

	EndGameView			resultView;
	LiveGameView		gamePanel;
	ImageView			closeButton;
	private TextView	infoText;
	private ImageView	decorLeft, decorRight;
	ImageView			startButton;
	private AnimatedGuiView	themePreview;

	int					screenWidth	= ThemeConstants.screenWidth;
	private int			screenHeight	= ThemeConstants.screenHeight;
	/**
	 * Loaded from the app's assets when the view is built; onResume drops both references.
	 */
	public Typeface		blackCarrotFont	= Typeface.createFromAsset(this.getResources().getAssets(),
			"font/black_carrot.ttf");
	public Typeface		secondaryFont	= Typeface.createFromAsset(this.getResources().getAssets(),
			"font/fzhljw.ttf");

	GagaService			gagaService		= null;
	private ServiceConnection	serviceConnection	= new GameServiceConnection(this);

	/**
	 * Handed to the game panel when it is created; GameMessageHandler treats what == 3 as the end
	 * of a round.
	 */
	Handler				handler			= new GameMessageHandler(this);

	/**
	 * Gates menu taps: cleared when start is pressed, set again by showMenu, returnToMenu and
	 * stopLoading.
	 */
	boolean				inputEnabled	= true;

	/**
	 * True between startLoading and stopLoading.
	 */
	private boolean		loading			= false;
	MenuLayout			menuLayout;
	GameEventTracker	eventTracker;
	AdTracker			adTracker;
	
	public PululuGameView(Context context)
	{
		super(context);

		DisplayUtil.init(getContext());

		ThemeConstants.screenWidth = DisplayUtil.screenWidth;

		if (ThemeConstants.isFullscreen)
		{
			// 禁用状态栏
			ThemeConstants.screenHeight = DisplayUtil.screenHeight;
		}
		else
		{
			// 不禁用状态栏
			ThemeConstants.screenHeight = DisplayUtil.screenHeight
					- DisplayUtil.getStatusBarHeight(getContext());
		}

		// Scales against a 720x1280 design. A fullscreen 1080x1920 screen gives 1.5 and 1.5; with
		// a 72-pixel status bar the height is 1848, so scaleY is 1.44375. These must be set before
		// the menu below is built, because MenuLayout reads scaleY in a field initialiser.
		ThemeConstants.scaleX = ThemeConstants.screenWidth / 720.0f;
		ThemeConstants.scaleY = ThemeConstants.screenHeight / 1280.0f;

		this.setBackgroundResource(R.drawable.game_bg);

		if (menuLayout == null)
		{
			menuLayout = new MenuTouchLayout(this, getContext());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, Gravity.CENTER);
			this.addView(menuLayout, params);
		}

		this.eventTracker = GameEventTracker.getInstance(this);
		adTracker = AdTracker.getInstance(getContext());

		// Start the service which manages coins.
		{
			final Context ctx = getContext();

			try
			{
				// The service is started by explicit component, so it runs apart from the binding;
				// it is then bound by action, and GameServiceConnection stores the binder when it
				// arrives.
				Intent serviceIntent = new Intent();
				serviceIntent.setComponent(new ComponentName(ctx,
						"com.gau.go.dynamicscreen.egg.game.gaga.GameCoinService"));
				ctx.startService(serviceIntent);

				Intent intent = new Intent("com.gau.go.dynamicscreen.egg.game.gaga.IGagaService");
				// The bundled service is in this package; a bind intent must name its package.
				intent.setPackage(ctx.getPackageName());
				ctx.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

			}
			catch (Exception ex)
			{
				// On failure gagaService stays null and the error is only logged.
				Log.e("pululu", "Failed to bind to service");
			}
		}
	}

	void hideCloseButton()
	{
		AlphaAnimation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(500);
		animation.setAnimationListener(new CloseButtonHideListener(this));
		this.closeButton.startAnimation(animation);
	}

	void showGamePanel()
	{
		// The board and the close button are created on first use and reused for later rounds.
		if (this.gamePanel == null)
		{
			this.gamePanel = new LiveGameView(getContext(), this.handler, this.secondaryFont);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			this.addView(this.gamePanel, params);
		}

		this.gamePanel.showBoard();

		if (this.closeButton == null)
		{
			this.closeButton = new CloseButtonView(this, getContext());
			this.closeButton.setImageResource(R.drawable.pululuflip_button_close);
			// Sized against a 720 width: on a 1080-wide screen this is 163x177 pixels with
			// 30-pixel top and right margins.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth * 109 / 720,
					screenWidth * 118 / 720, Gravity.TOP | Gravity.RIGHT);
			params.rightMargin = screenWidth * 20 / 720;
			params.topMargin = screenWidth * 20 / 720;
			this.addView(this.closeButton, params);
		}

		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(500);
		animation.setAnimationListener(new CloseButtonAnimationListener(this));
		// CloseButtonAnimationListener makes the button visible when this fade starts, so a hidden
		// button reappears.
		this.closeButton.startAnimation(animation);
	}

	public final void reset()
	{
		// Expects the close button, result view and menu to exist already; a null one throws here.
		state = 0;
		this.closeButton.setVisibility(View.GONE);
		this.resultView.setVisibility(View.GONE);
		this.menuLayout.setVisibility(View.GONE);
		this.showStartButton();

		if (eventTracker != null)
		{
			eventTracker.hide();
		}
	}

	final void showMenu()
	{
		AnimationSet animationSet = new AnimationSet(true);

		// The pivot is relative to the menu itself, so it grows from its own centre.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);

		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setDuration(500);

		this.menuLayout.setVisibility(View.VISIBLE);
		// Re-enables the menu taps that were turned off when start was pressed.
		this.inputEnabled = true;
		this.menuLayout.startAnimation(animationSet);
	}

	public final void returnToMenu()
	{

		// Like showMenu, but it also hides the close button and result view and shows the event
		// tracker; it leaves state unchanged.
		this.closeButton.setVisibility(View.GONE);
		this.resultView.setVisibility(View.GONE);

		AnimationSet animationSet = new AnimationSet(true);

		ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);

		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setDuration(500);

		this.menuLayout.setVisibility(View.VISIBLE);
		this.inputEnabled = true;
		this.menuLayout.startAnimation(animationSet);

		if (eventTracker != null)
		{
			eventTracker.show();
		}
	}

	final void showStartButton()
	{
		if (this.startButton == null)
		{
			this.startButton = new ImageView(getContext());

			this.startButton.setImageResource(R.drawable.mrturki_game_start);

			// 527x477 of a 720 width, so 790x715 on a 1080-wide screen.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth * 527 / 720,
					screenWidth * 477 / 720, Gravity.CENTER);
			this.addView(this.startButton, params);
		}

		AnimationSet animationSet = new AnimationSet(true);

		ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);

		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setDuration(500);
		// Overshoot carries the scale past full size before settling, giving a pop;
		// StartButtonShowListener receives the animation's events.
		animationSet.setInterpolator(new OvershootInterpolator());
		animationSet.setAnimationListener(new StartButtonShowListener(this));

		this.startButton.startAnimation(animationSet);
	}

	void hideStartButton()
	{
		// Requires the start button to exist; StartButtonHideListener receives the fade's events.
		AlphaAnimation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(500);
		animation.setAnimationListener(new StartButtonHideListener(this));
		this.startButton.startAnimation(animation);
	}

	@Override
	public final void startLoading()
	{
		// While loading, a theme preview added in onSaveInstanceState is started loading at once.
		this.loading = true;
		// Dispatch the start loading message to all child views.
		int numChildren = getChildCount();

		for (int i = 0; i < numChildren; ++i)
		{
			View child = getChildAt(i);

			if (child instanceof AnimatedLoader)
			{
				((AnimatedLoader) child).startLoading();
			}
		}
	}

	@Override
	public final void stopLoading()
	{
		this.loading = false;
		if (this.menuLayout != null)
		{
			this.menuLayout.clearAnimation();
			this.inputEnabled = true;
			// Read before state becomes 2 below, so after an ended round the menu stays hidden
			// even though the mode becomes menu.
			if (this.state != 3)
			{
				this.menuLayout.setVisibility(View.VISIBLE);
			}
		}
		this.state = 2;

		// Each existing element has any running animation cleared and is hidden; null ones are
		// skipped.
		if (this.startButton != null)
		{
			this.startButton.clearAnimation();
			this.startButton.setVisibility(View.GONE);
		}

		if (this.gamePanel != null)
		{
			this.gamePanel.clearAnimation();
			this.gamePanel.setVisibility(View.GONE);
		}

		if (this.closeButton != null)
		{
			this.closeButton.clearAnimation();
			this.closeButton.setVisibility(View.GONE);
		}

		if (this.infoText != null)
		{
			this.infoText.clearAnimation();
			this.infoText.setVisibility(View.GONE);
		}

		if (this.decorLeft != null)
		{
			this.decorLeft.clearAnimation();
			this.decorLeft.setVisibility(View.GONE);
		}

		if (this.decorRight != null)
		{
			this.decorRight.clearAnimation();
			this.decorRight.setVisibility(View.GONE);
		}

		// The two times go into MyProvider columns 0 and 1, the same order onCreate reads them in.
		ContentValues values = new ContentValues();
		values.put(MyProvider.COLUMNS[0], lastTime);
		values.put(MyProvider.COLUMNS[1], bestTime);

		getContext().getContentResolver().insert(MyProvider.CONTENT_URI, values);

		// Dispatch the stop loading message to all child views.
		int numChildren = getChildCount();

		for (int i = 0; i < numChildren; ++i)
		{
			View child = getChildAt(i);

			if (child instanceof AnimatedLoader)
			{
				((AnimatedLoader) child).stopLoading();
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		if (eventTracker != null)
		{
			eventTracker.show();
		}

		// Only the first row is read; an empty result keeps the current static values.
		Cursor cursor = getContext().getContentResolver().query(MyProvider.CONTENT_URI, null, null,
				null, null);

		if (cursor != null)
		{
			try
			{
				if (cursor.moveToFirst())
				{
					lastTime = Integer
							.parseInt(cursor.getString(cursor.getColumnIndex(MyProvider.COLUMNS[0])));
					bestTime = Integer
							.parseInt(cursor.getString(cursor.getColumnIndex(MyProvider.COLUMNS[1])));
				}
			}
			catch (Exception ex)
			{
				// A missing column or a non-integer value is printed and leaves any time not yet
				// parsed as it was; the cursor is closed either way.
				ex.printStackTrace();
			}
			finally
			{
				cursor.close();
			}
		}

		// Dispatch the create message to all child views.
		int numChildren = getChildCount();

		for (int i = 0; i < numChildren; ++i)
		{
			View child = getChildAt(i);

			if (child instanceof AnimatedLoader)
			{
				((AnimatedLoader) child).onCreate(savedInstanceState);
			}
		}
	}

	@Override
	public final void onPause()
	{

		// Dispatch the on pause message to all child views.
		int numChildren = getChildCount();

		for (int i = 0; i < numChildren; ++i)
		{
			View child = getChildAt(i);

			if (child instanceof AnimatedLoader)
			{
				((AnimatedLoader) child).onPause();
			}
		}
	}

	@Override
	public final void onResume()
	{

		// Dispatch the on resume message to all child views.
		int numChildren = getChildCount();

		for (int i = 0; i < numChildren; ++i)
		{
			View child = getChildAt(i);

			if (child instanceof AnimatedLoader)
			{
				((AnimatedLoader) child).onResume();
			}
		}

		// After forwarding, this tears down the outside links: the remote service reference, both
		// trackers and the service binding.
		RemoteServiceHelper.clearService();

		// Any exception, such as a tracker already nulled by an earlier call, silently skips the
		// rest of this block, so later steps such as unbinding do not run.
		try
		{
			this.eventTracker.release();
			this.eventTracker = null;

			this.adTracker.release();
			this.adTracker = null;

			getContext().unbindService(this.serviceConnection);
		}
		catch (Exception ex)
		{

		}

		// Only the fields are cleared; the child views remain added to this layout.
		if (this.blackCarrotFont != null)
		{
			this.blackCarrotFont = null;
		}

		if (this.secondaryFont != null)
		{
			this.secondaryFont = null;
		}

		if (this.menuLayout != null)
		{
			this.menuLayout = null;
		}

		if (this.gamePanel != null)
		{
			this.gamePanel = null;
		}

		if (this.closeButton != null)
		{
			this.closeButton = null;
		}

		if (this.infoText != null)
		{
			this.infoText = null;
		}

		if (this.decorLeft != null)
		{
			this.decorLeft = null;
		}

		if (this.decorRight != null)
		{
			this.decorRight = null;
		}

		if (this.startButton != null)
		{
			this.startButton = null;
		}

		if (this.themePreview != null)
		{
			this.themePreview = null;
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		// A non-null bundle must carry a "type" string. The preview is added only for type
		// themepreview with a non-zero param, and only once.
		if (outState != null)
		{
			if (outState.getString("type").equals("themepreview"))
			{
				if (outState.getInt("param") != 0)
				{
					if (this.themePreview == null)
					{
						this.themePreview = new AnimatedGuiView(getContext());
						// 150x135 of a 720 width at the bottom right, so 225x202 on a 1080-wide
						// screen.
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
								this.screenWidth * 150 / 720, this.screenWidth * 135 / 720,
								Gravity.RIGHT | Gravity.BOTTOM);
						this.addView(this.themePreview, params);
						if (this.loading)
						{
							this.themePreview.startLoading();
						}

						if (this.gamePanel != null)
						{
							// Keeps the game board drawn above the newly added preview.
							this.gamePanel.bringToFront();
						}
					}
				}
			}
		}
		// Dispatch the save instance state message to all child views.
		int numChildren = getChildCount();

		for (int i = 0; i < numChildren; ++i)
		{
			View child = getChildAt(i);

			if (child instanceof AnimatedLoader)
			{
				((AnimatedLoader) child).onSaveInstanceState(outState);
			}
		}
	}
}
