/*
 * Runs one spot-the-difference round at a time. Two GameView panes show the left and right images
 * of the current Step, and a tap on either pane compares colours at the same coordinates in both.
 * onCreate builds the panes and the music player, then after one second startGame shows a ready
 * image and a worker thread posts MSG_START_GAME. The handler for that message loads the bitmaps,
 * starts the shared TimerTool and turns on touch. Each found difference is kept as a padded RectF
 * in differenceArea and outlined on both panes; reaching the step's difference count ends the
 * round in success, while a TIME_OUT message ends it in failure.
 */
package org.vv.find.difference.dora;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.vv.business.AudioUtils;
import org.vv.business.GDTBanner;
import org.vv.business.GDTInterstitialAD;
import org.vv.vo.DifferenceArea;
import org.vv.vo.Step;

public class GameActivity extends Activity 
{	
	/**
	 * Distance in pixels between samples when findByPixel widens a found difference, and the
	 * half-width of its starting box around the tap.
	 */
	private static final int pixelStep = 2;//像素步长
	
	private static final int MSG_START_GAME  = 4097;//启动游戏
	
	ImageView ivPlay;
	ImageView ivBack;
	
	GameView vLeft;
	GameView vRight;
	ProgressBar pbTime;
	
	Step step;
	List<Step> steps;
	
	/**
	 * Eight opaque outline colours; the touch listener picks one with nextInt(8), so the array
	 * must keep at least eight entries.
	 */
	int[] colors = new int[]{0xFFFF0030,0xFFFF6B00,0xFFFFB700,0xFFEFFF00,
			0xFF33C100,0xFF009CCE,0xFF002AB7,0xFF8800B4};
	
	MyApplication application;
	
	//声音
	boolean isPlay = false;
	MediaPlayer mediaPlayer;
	AudioUtils audioUtils;
	
	ImageView ivReadyGo;
	
	/**
	 * Index into steps of the round being played; nextClick increments it before startGame reads
	 * it.
	 */
	int id = 0;
	
	/**
	 * Differences already found in the current round; replaced with a fresh instance on each
	 * MSG_START_GAME and read by findByPixel and isWin.
	 */
	DifferenceArea differenceArea;
	
	/**
	 * Timer time left as read in onPause; onResume restarts the timer from it, or from the full
	 * step time when it is zero or less.
	 */
	int surplusTime = 0;
	
	private final static int TIME_OUT = 0x1002;
	
	/**
	 * Set when the round is won or timed out, so onResume does not restart the timer or music
	 * behind the end dialog.
	 */
	private volatile boolean end = false;
	
	/**
	 * True only from MSG_START_GAME handling until the next startGame, so the back key is ignored
	 * during the ready phase.
	 */
	private volatile boolean isStart = false;


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		
		if (System.currentTimeMillis() > 1502115643057l) {
			new GDTInterstitialAD(this, 8);
		}
		if (System.currentTimeMillis() > 1502115643057l) {
			new GDTBanner(this);
		}
		
		application = (MyApplication) getApplication();
		
		steps = XmlService.readSteps();
		
		audioUtils = new AudioUtils(this);
		
		id = getIntent().getIntExtra("id", 0);
		
		ivPlay = (ImageView) findViewById(R.id.iv_play);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(
						R.anim.view_move_right_show, R.anim.view_move_right_hide);
			}
		});
		
		pbTime = (ProgressBar) findViewById(R.id.pb_time);
		LinearLayout llGame = (LinearLayout) findViewById(R.id.ll_game);
		vLeft = new GameView(this);
		LinearLayout.LayoutParams ll1 = new 
				LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0,1);
		ll1.setMargins(dip2px(10), dip2px(10), dip2px(10), dip2px(5));
		vLeft.setLayoutParams(ll1);
		
		vRight = new GameView(this);
		LinearLayout.LayoutParams ll2 = new 
				LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0,1);
		ll2.setMargins(dip2px(10), dip2px(5), dip2px(10), dip2px(10));
		vRight.setLayoutParams(ll2);
		llGame.addView(vLeft);
		llGame.addView(vRight);
		
		SharedPreferences sharePreferences = getSharedPreferences("Settings", 0);
		// Music preference defaults to on; the toggle below flips it and writes it back with
		// commit so later screens read the new value.
		isPlay = sharePreferences.getBoolean("play_music", true);
		
		ivPlay.setImageResource(isPlay ? R.drawable.ic_open : R.drawable.ic_close);
		ivPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// mediaPlayer is only created further down in onCreate; this listener runs on a
				// click, by which time it has been assigned.
				if (isPlay) {
					mediaPlayer.pause();
					ivPlay.setImageResource(R.drawable.ic_close);
					isPlay = false;
					SharedPreferences sharePreferences = getSharedPreferences("Settings", 0);
					SharedPreferences.Editor editor = sharePreferences.edit();
					editor.putBoolean("play_music", false);
					editor.commit();
					
				}else {
					mediaPlayer.start();
					ivPlay.setImageResource(R.drawable.ic_open);
					isPlay = true;
					SharedPreferences sharePreferences = getSharedPreferences("Settings", 0);
					SharedPreferences.Editor editor = sharePreferences.edit();
					editor.putBoolean("play_music", true);
					editor.commit();
				}
			}
		});
		
		// Loops the asset main.mp3; it is only prepared here and is started when a round begins or
		// on resume, and only if isPlay is set.
		mediaPlayer = new MediaPlayer();
		AssetFileDescriptor assetDescriptor = null;
		try {
			assetDescriptor = getAssets().openFd("main.mp3");
		} catch (IOException e1) {
		}
		
		try {
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                	assetDescriptor.getStartOffset(),assetDescriptor.getLength());
			assetDescriptor.close();
			mediaPlayer.prepare();
			mediaPlayer.setLooping(true);
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// The ready image covers the whole content view and is hidden again when the round starts.
		initReadyLogo();
		
		// The first round starts one second after creation; later rounds start from the end dialog
		// buttons.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				startGame();
			}
		}, 1000);
	}
	
	/**
	 * i is the one-based number of the round just won, so i != steps.size() is false only for the
	 * last step; for example, with ten steps, winning id 9 gives i = 10 and false. nextClick
	 * advances id and replays through startGame.
	 */
	protected void showSuccessfulDialog(int i) 
	{
		EndDialog dialog = new EndDialog(this, R.style.MyDialog, getString(R.string.success),i!=steps.size(), new EndDialog.ClickListener() {
			
			@Override
			public void refreshClick() {
				startGame();
			}
			
			@Override
			public void nextClick() {
				id ++;
				startGame();
			}
			
			@Override
			public void homeClick() {
				finish();
			}
		});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		if (System.currentTimeMillis() > 1502115643057l) {
			new GDTInterstitialAD(this, 1);
		}
	}
	
	/**
	 * The timeout dialog gets false for that flag and its next callback does nothing, so only
	 * retry and home lead anywhere.
	 */
	protected void showFailureDialog() 
	{
		EndDialog dialog = new EndDialog(this, R.style.MyDialog, getString(R.string.timeout),false, new EndDialog.ClickListener() {
			
			@Override
			public void refreshClick() {
				startGame();
			}
			
			@Override
			public void nextClick() {
			}
			
			@Override
			public void homeClick() {
				finish();
			}
		});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void initReadyLogo()
	{
		ivReadyGo = new ImageView(this);
		ivReadyGo.setImageResource(R.drawable.readygo);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		addContentView(ivReadyGo, params);
	}

	/**
	 * Resets the round flags and picks steps.get(id), which throws if id has run past the list.
	 * The 1.5 s wait runs on a plain thread and hands back through handler, so the bitmaps and
	 * timer are set up on the main thread.
	 */
	private void startGame() 
	{
		isStart = false;
		
		end = false;
		
		step = steps.get(id);
		
		//游戏准备
		ivReadyGo.setVisibility(View.VISIBLE);
		application.play(Commons.SOUND_READY_GO);
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(MSG_START_GAME);
			}
		}).start();
	}
	
	//判断两个像素点颜色是否不同
	private boolean isDifference(int pixel1, int pixel2) 
	{
		// Pulls out the red, green and blue bytes and ignores alpha; each OR mask only sets bits
		// outside the byte that is kept. Two pixels differ when any channel differs by more than
		// 10; for example, 0xFF808080 against 0xFF8A8080 has a red gap of exactly 10 and is not a
		// difference.
		int r1 = (pixel1 | 0xFF00FFFF) >> 16 & 0xFF;
		int g1 = (pixel1 | 0xFFFF00FF) >> 8 & 0xFF;
		int b1 = (pixel1 | 0xFFFFFF00) & 0xFF;
		int r2 = (pixel2 | 0xFF00FFFF) >> 16 & 0xFF;
		int g2 = (pixel2 | 0xFFFF00FF) >> 8 & 0xFF;
		int b2 = (pixel2 | 0xFFFFFF00) & 0xFF;
		
		Log.d("GameActivity", "r="+r1 +" g="+g1+" b="+b1);
		
		return Math.abs(r1 - r2) > 10 || Math.abs(g1 - g2) > 10 || Math.abs(b1 - b2) > 10;
	}
	
	/**
	 * Turns a tap into a new difference box, or returns null when the tap falls inside an already
	 * found box, when getPixel reports -1 for both panes, or when the two pixels match.
	 */
	private RectF findByPixel(int x, int y) 
	{
		Iterator<RectF> iterator = differenceArea.getRectfs().iterator();
		while (iterator.hasNext()) 
		{
			RectF rectF = iterator.next();
			if (x >= rectF.left && x <= rectF.right && y >= rectF.top && y <= rectF.bottom) {
				//已经在边框内
				return null;
			}
		}
		// Both panes are sampled at the same view coordinates because each scales its image to its
		// own size, and the panes get equal weights and equal total margins.
		int pixelL = vLeft.getPixel(x, y);
		int pixelR = vRight.getPixel(x, y);
		if (pixelL == -1 && pixelR == -1) {
			return null;
		}
		if (!isDifference(pixelL, pixelR)) {
			return null;
		}
		
		// The starting box is the tap plus or minus pixelStep, clamped to the left pane's size.
		int minx = x - pixelStep < 0 ? 0 : x - pixelStep;
		int maxx = x + pixelStep > vLeft.getWidth() ? vLeft.getWidth() : x + pixelStep;
		int miny = y - pixelStep < 0 ? 0 : y - pixelStep;
		int maxy = y + pixelStep > vLeft.getHeight() ? vLeft.getHeight() : y + pixelStep;
		
		// Each loop walks outward along the row or column through the tap while the panes still
		// differ there, so the box spans the difference only along those two lines. For example,
		// tap x = 100 gives minx 98; if 98 and 96 differ and 94 matches, minx stops at 94.
		while (minx > 0) 
		{
			pixelL = vLeft.getPixel(minx, y);
			pixelR = vRight.getPixel(minx, y);
			if (isDifference(pixelL, pixelR))
			{
				minx -= pixelStep;
			}else {
				break;
			}
		}
		
		while (maxx < vLeft.getWidth()) 
		{
			pixelL = vLeft.getPixel(maxx, y);
			pixelR = vRight.getPixel(maxx, y);
			if (isDifference(pixelL, pixelR))
				maxx += pixelStep;
			else
				break;
		}
		
		while (miny > 0) {
			pixelL = vLeft.getPixel(x, miny);
			pixelR = vRight.getPixel(x, miny);
			if (isDifference(pixelL, pixelR))
				miny -= pixelStep;
			else
				break;
		}
		
		while (maxy < vLeft.getHeight()) {
			pixelL = vLeft.getPixel(x, maxy);
			pixelR = vRight.getPixel(x, maxy);
			if (isDifference(pixelL, pixelR))
				maxy += pixelStep;
			else
				break;
		}
		// Pads the box by 10 pixels on each side, clamped to the pane, so a minx of 94 becomes 84
		// and the outline sits clear of the changed area.
		minx = minx - 10 < 0 ? 0 : minx - 10;
		miny = miny - 10 < 0 ? 0 : miny - 10;
		maxx = maxx + 10 > vLeft.getWidth() ? vLeft.getWidth() : maxx + 10;
		maxy = maxy + 10 > vLeft.getHeight() ? vLeft.getHeight() : maxy + 10;

		RectF rectF = new RectF(minx, miny, maxx, maxy);
		// Stored before returning so that a later tap inside it is rejected by the check at the
		// top.
		differenceArea.getRectfs().add(rectF);
		return rectF;
	}

	/**
	 * Ends the round when the number of found boxes equals the step's difference count; disabling
	 * the panes and setting end stop further play and keep onResume from restarting the timer.
	 */
	private boolean isWin() 
	{
		if (differenceArea.getRectfs().size() == step.getDifferentSize())
		{
			vRight.setEnabled(false);
			vLeft.setEnabled(false);
			
			//游戏结束
			end = true;
			return true;
		}
		return false;
	}

	/**
	 * Created with the activity on the main thread, so the ready thread's MSG_START_GAME and the
	 * timer's TIME_OUT are both handled there.
	 */
	Handler handler = new Handler(new MyHandlerCallback());
	class MyHandlerCallback implements Handler.Callback
	{

		@Override
		public boolean handleMessage(Message msg) 
		{
			// Drops what arrives after the screen has closed: the ready thread's start or a late timeout.
			if (isFinishing() || isDestroyed()) return true;
			switch (msg.what) 
			{
			case MSG_START_GAME:
			{
				//加载图片
				Bitmap left = BitmapFactory.decodeStream(getClass().getClassLoader().getResourceAsStream(step.getLeftImg()));
				// Image paths from the step are read as class-loader resources rather than assets,
				// then decoded before GameView scales them to its size.
				Bitmap right = BitmapFactory.decodeStream(getClass().getClassLoader().getResourceAsStream(step.getRightImg()));
				vLeft.setBitmap(left);
				vRight.setBitmap(right);
				
				// TimerTool is a shared singleton; setting a listener here replaces the previous
				// round's, and the bar starts full at the step's total time.
				TimerTool.getInstance().setTotalTime(step.getTotalTime());
				pbTime.setMax(step.getTotalTime());
				pbTime.setProgress(step.getTotalTime());
				
				TimerTool.getInstance().setTimeListener(new TimerTool.TimeListener() 
				{
					
					@Override
					public void timeout() 
					{
						// The timeout is forwarded as a message, so the panes and the dialog are
						// changed from the handler.
						handler.sendEmptyMessage(TIME_OUT);
					}
					
					@Override
					public void timePerTarget(int currentTime) 
					{
						pbTime.setProgress(currentTime);
					}
				});

				ivReadyGo.setVisibility(View.GONE);
				if (isPlay && mediaPlayer != null) {
					mediaPlayer.start();
				}
				TimerTool.getInstance().startTime(step.getTotalTime());
				// A fresh DifferenceArea clears the previous round's boxes; touch is enabled only
				// after it exists, because findByPixel reads it.
				differenceArea = new DifferenceArea();
				vRight.setEnabled(true);
				vLeft.setEnabled(true);
				vRight.setOnTouchListener(touchListener);
				vLeft.setOnTouchListener(touchListener);
				isStart = true;
			}
				break;
			// Disables both panes and sets end before the failure dialog, so a resume while the
			// dialog is up leaves the timer stopped.
			case TIME_OUT://超时
				vRight.setEnabled(false);
				vLeft.setEnabled(false);
				
				mediaPlayer.pause();
				end = true;
				showFailureDialog();
				break;
				
			default:
				break;
			}
			return true;
		}
	}
	
	/**
	 * Only ACTION_DOWN is acted on, and returning true consumes the whole gesture; each hit draws
	 * the same random colour and box on both panes.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() 
	{
		
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN://按下
				int x = (int) event.getX();
				int y = (int) event.getY();
				RectF  rectF = findByPixel(x, y);
				if (rectF !=null)
				{
					application.play(Commons.SOUND_FIND);
					Random random = new Random();
					int color = colors[random.nextInt(8)];
					vLeft.drawRectF(rectF,color);
					vRight.drawRectF(rectF,color);
					// On the last difference the music and timer are paused, and the win dialog
					// gets id + 1 as the one-based round number.
					if (isWin()) 
					{
						mediaPlayer.pause();
						application.play(Commons.SOUND_WIN);
						TimerTool.getInstance().pauseTime();
						showSuccessfulDialog(id + 1);
					}
				}
				break;

			default:
				break;
			}
			return true;
		}
	};

	/**
	 * Converts dp to pixels, rounded to nearest; for example, 10 dp at density 2.75 gives 27.5 +
	 * 0.5 = 28.
	 */
	public int dip2px(float dpValue)
	{
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Drops the pending one-second start runnable and any queued messages before the player is
		// released.
		handler.removeCallbacksAndMessages(null);
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
	}
	
	/**
	 * Consumes every key; volume keys go through audioUtils, and back leaves only once a round has
	 * started and not on key repeat.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN)//音量减
			audioUtils.lowerAudio();
			
		else if (keyCode==KeyEvent.KEYCODE_VOLUME_UP)//音量加
			audioUtils.raiseAudio();
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isStart && event.getRepeatCount()==0) {
				finish();
				overridePendingTransition(
						R.anim.view_move_right_show, R.anim.view_move_right_hide);
			}
		}
		return true;
	}
	
	/**
	 * Saves the remaining time before pausing the shared timer, so onResume can continue the round
	 * from there.
	 */
	@Override
	protected void onPause() 
	{
		surplusTime = TimerTool.getInstance().getSurplusTime();
		TimerTool.getInstance().pauseTime();
		if (isPlay && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		super.onPause();
	}
	
	/**
	 * Does nothing on the first resume, while step is still null, or after a round has ended;
	 * otherwise restarts the timer from the saved time, or from the full step time if none was
	 * saved.
	 */
	@Override
	protected void onResume() 
	{
		if (step != null && !end) {
			if (surplusTime <= 0) {
				TimerTool.getInstance().startTime(step.getTotalTime());
			}else {
				TimerTool.getInstance().startTime(surplusTime);
			}
			if (isPlay && mediaPlayer != null) {
				mediaPlayer.start();
			}
		}
		super.onResume();
	}
}
