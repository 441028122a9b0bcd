/*
 * Runs the slot-machine screen. The player's cash is a static count loaded from shared preferences
 * and mirrored into GameDataSharedInstance. The stake can be raised or cleared, and each spin
 * starts only after its sound has begun. A five-second put/call round then adds a multiple of the
 * stake. Spin, plus and reset are disabled during a spin and re-enabled by setButtonsEnabled,
 * which a finished round calls. Result dialogs read the amount from their "winAmount" argument.
 * Logging off first saves the balance to the Parse user, then returns to LogInActivity.
 */
package com.dorverex.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.dorverex.app.graphs.GraphFragmentGold;
import com.dorverex.app.methods.RepeatListener;
import com.dorverex.app.utilities.GameDataSharedInstance;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    
    private FragmentManager fragmentManager = getSupportFragmentManager();
    
    /**
     * reset is the button with id button_minus; it clears the stake to zero rather than lowering
     * it by one.
     */
    private Button spin, plus, reset;
    public ImageButton put, call;
    private TextView winning_money_tv, gambleTv, cashMoneyTv;
    /**
     * This is the direction of the pending round, true for call and false for put; it is read when
     * jackputTimer finishes.
     */
    private boolean isCall;
    /**
     * A put or call press sets this and ButtonsEffect's finish clears it; while it is set,
     * ButtonsEffect shows the plain drawables instead of flashing colours.
     */
    private boolean isPutCallPressed;
    /**
     * Loaded from the "signup" preference in onCreate; it is static, so every instance shares it.
     */
    public static boolean alreadySignUp;
    /**
     * The player's balance, static and so shared by every instance; the cash display shows this
     * minus the current stake.
     */
    private static int cashCount;
    private LinearLayout slotLayout;
    private GraphFragmentGold fragmentGold;
    private SmartImageView myImageBanner;
    /**
     * updateSize creates this after the first layout pass, so it is null before then.
     */
    private SlotMachineFragment slotMachineFragment;
    /** The put/call round's wait; null when no round is pending. */
    private CountDownTimer jackputTimer;
    private ProgressDialog disconnectingDialog;
    /** Starts the game after the spin sound; what it still holds is dropped at onDestroy. */
    private final Handler spinHandler = new Handler();
    /** Each sound's player is released once it has played. */
    private final MediaPlayer.OnCompletionListener releasePlayer = new MediaPlayer.OnCompletionListener() {
        
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        myImageBanner = (SmartImageView) findViewById(R.id.my_main_banner);
        myImageBanner.setImageUrl("http://www.promo.example/images/gamebanner.png");
        myImageBanner.setOnClickListener(this);
        
        // The default of 300 applies when no balance is stored yet; playForJackput writes the same
        // "chashCount" key after each round.
        SharedPreferences sharedPrefCash = getSharedPreferences("cash&gamble", MODE_PRIVATE);
        cashCount = sharedPrefCash.getInt("chashCount", 300);
        // The shared instance is seeded with the loaded balance so its total matches cashCount.
        GameDataSharedInstance gameDataInst = GameDataSharedInstance.ParameterData();
        gameDataInst.setTotalCash(cashCount);

        alreadySignUp = getSharedPreferences("signup", MODE_PRIVATE).getBoolean("signup", false);
        spin = (Button) findViewById(R.id.button_spin);
        plus = (Button) findViewById(R.id.button_plus);
        reset = (Button) findViewById(R.id.button_minus);
        call = (ImageButton) findViewById(R.id.button_call);
        put = (ImageButton) findViewById(R.id.button_put);
        
        findViewById(R.id.button_log_off).setOnClickListener(this);
        reset.setOnClickListener(this);
        spin.setOnClickListener(this);
        // plus gets no click listener of its own; RepeatListener receives this activity, whose
        // onClick has the button_plus branch.
        plus.setOnTouchListener(new RepeatListener(300, 100, this));
        
        cashMoneyTv = (TextView) findViewById(R.id.textView_money);
        cashMoneyTv.setText(cashCount + "");
        
        gambleTv = (TextView) findViewById(R.id.gamble_tv);
        gambleTv.setText("0");
        
        winning_money_tv = (TextView) findViewById(R.id.textView_winner_paid);
        Typeface digitalTypeFace = Typeface.createFromAsset(getAssets(), "DS-DIGIB.TTF");
        winning_money_tv.setTypeface(digitalTypeFace);
        gambleTv.setTypeface(digitalTypeFace);
        cashMoneyTv.setTypeface(digitalTypeFace);
        
        fragmentGold = new GraphFragmentGold();
        replaceGraph(fragmentGold);
        
        // The slot machine needs the laid-out width of its container
        slotLayout = (LinearLayout) findViewById(R.id.slot);
        ViewTreeObserver viewTreeObserver = slotLayout.getViewTreeObserver();
        // Removing the listener after its first call means updateSize runs once, instead of
        // replacing the slot machine on every later layout pass.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                updateSize();
                // Before API 16 only removeGlobalOnLayoutListener exists, which is why the version
                // check and the NewApi suppression are here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    slotLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    slotLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        
        // Each handler records the direction, starts the round, then disables put and call so a
        // second round cannot start during the wait.
        call.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                isCall = true;
                isPutCallPressed = true;
                playForJackput();
                disablePutCall();
            }
        });
        
        put.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                isCall = false;
                isPutCallPressed = true;
                playForJackput();
                disablePutCall();
            }
        });
        
        // Put and call stay off until enablePutCall is called.
        disablePutCall();
    }
    
    protected void updateSize() {
        // The width is only valid because this runs from the layout listener; before layout,
        // getWidth() returns 0.
        int width = slotLayout.getWidth();
        slotMachineFragment = new SlotMachineFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("width", width);
        slotMachineFragment.setArguments(bundle);
        FragmentTransaction fTransaction = fragmentManager.beginTransaction();
        fTransaction.setCustomAnimations(
                R.animator.slide_in_right, R.animator.slide_in_left,
                R.animator.slide_in_left_exit, R.animator.slide_in_right_exit);
        // replace swaps out any fragment already in the slot container.
        fTransaction.replace(R.id.slot, slotMachineFragment);
        fTransaction.commit();
    }
    
    @Override
    public void onClick(View v) {
        GameDataSharedInstance g;
        
        switch (v.getId()) {
            case R.id.button_log_off:
                openDisconnectingDialog();
                final ParseUser user = ParseUser.getCurrentUser();
                // The static balance is stored under "Balance" before saving, so the server copy
                // matches cashCount.
                user.put("Balance", cashCount);
                user.saveInBackground(new SaveCallback() {
                    
                    @Override
                    public void done(ParseException e) {
                        disconnectingDialog.dismiss();
                        // If the balance did not reach the server, the player stays logged in.
                        if (e != null) {
                            new AlertDialog.Builder(MainActivity.this).setTitle(R.string.failed_to_connect)
                                    .setMessage(e.getMessage()).setPositiveButton(R.string.ok, null).show();
                            return;
                        }
                        // The user is logged out and sent to the log-in screen only after a
                        // successful save; finish() closes this screen.
                        ParseUser.logOut();
                        Intent i = new Intent(getApplicationContext(), LogInActivity.class);
                        startActivity(i);
                        finish();
                    }
                });
                break;
            
            case R.id.button_spin:
                playSpin();
                // Spin, plus and reset stay disabled until setButtonsEnabled runs, which happens
                // when a put/call round finishes.
                setButtonsDisabled();
                // startGame runs 1400 ms after the spin sound starts. slotMachineFragment only
                // exists once the first layout pass has run.
                spinHandler.postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        slotMachineFragment.startGame();
                        
                    }
                }, 1400);
                
                break;
            
            // This clears only the stake; cashCount is unchanged, so the cash display goes back to
            // the full balance.
            case R.id.button_minus:
                g = GameDataSharedInstance.ParameterData();
                g.setGambleValue(0);
                gambleTv.setText(g.getGambleValue() + "");
                cashMoneyTv.setText((cashCount - g.getGambleValue()) + "");
                break;
            case R.id.button_plus:
                
                g = GameDataSharedInstance.ParameterData();
                // The stake never exceeds cashCount. Example: with 300 cash and a stake of 300,
                // another press leaves the stake at 300 and shows 0 cash.
                if (g.getGambleValue() < cashCount)
                    g.setGambleValue(g.getGambleValue() + 1);
                gambleTv.setText(g.getGambleValue() + "");
                cashMoneyTv.setText((cashCount - g.getGambleValue()) + "");
                break;

            case R.id.my_main_banner:
                // The banner opens its promotion page in whichever app handles ACTION_VIEW for
                // this URL.
                String url = "http://www.promo.example/go/game.php";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

                break;

            default:
                break;
        }
        
    }
    
    /**
     * Flashes the main layout between two colours every 500 ms for 8 seconds, then restores its
     * drawable background.
     */
    public void winningEffect() {
        final RelativeLayout rl = (RelativeLayout) findViewById(R.id.relativeLayout_main);
        new CountDownTimer(8000, 500) {
            
            @Override
            public void onTick(long millisUntilFinished) {
                // The colour comes from dividing by 100 and testing parity. Example: a tick at
                // 7500 ms gives 75, which is odd, so the second colour; 7000 gives 70, which is
                // even, so the first.
                millisUntilFinished = millisUntilFinished / 100;
                if (millisUntilFinished % 2 == 0) {
                    rl.setBackgroundColor(Color.parseColor("#ffbf00"));
                } else {
                    rl.setBackgroundColor(Color.parseColor("#d1ad3f"));
                }
            }
            
            @Override
            public void onFinish() {
                rl.setBackgroundResource(R.drawable.bg_main);
            }
        }.start();
    }
    
    /**
     * Uses the same parity flashing as winningEffect, on the graph container for 5 seconds, with a
     * click sound on each even tick.
     */
    public void JackputEffect() {
        final LinearLayout rl = (LinearLayout) findViewById(R.id.my_graph);
        new CountDownTimer(5000, 500) {
            
            @Override
            public void onTick(long millisUntilFinished) {
                millisUntilFinished = millisUntilFinished / 100;
                if (millisUntilFinished % 2 == 0) {
                    playClick();
                    rl.setBackgroundColor(Color.parseColor("#ffbf00"));
                    
                } else {
                    
                    rl.setBackgroundColor(Color.parseColor("#d1ad3f"));
                }
            }
            
            @Override
            public void onFinish() {
                rl.setBackgroundResource(R.drawable.rounded_bg_middle_clean);
            }
        }.start();
    }
    
    /**
     * For 10 seconds, put and call flash between bright colours while no press has happened, and
     * show their normal drawables once one has.
     */
    public void ButtonsEffect() {
        
        new CountDownTimer(10000, 500) {
            
            @Override
            public void onTick(long millisUntilFinished) {
                millisUntilFinished = millisUntilFinished / 100;
                if (millisUntilFinished % 2 == 0) {
                    if (!isPutCallPressed) {
                        call.setBackgroundColor(Color.parseColor("#00cc1d"));
                        put.setBackgroundColor(Color.parseColor("#f50000"));
                    } else {
                        call.setBackgroundResource(R.drawable.btn_green_light);
                        put.setBackgroundResource(R.drawable.btn_red2);
                        
                    }
                } else {
                    if (!isPutCallPressed) {
                        call.setBackgroundColor(Color.parseColor("#67ff7c"));
                        put.setBackgroundColor(Color.parseColor("#fe5050"));
                        
                    } else {
                        call.setBackgroundResource(R.drawable.btn_green_light);
                        put.setBackgroundResource(R.drawable.btn_red2);
                        
                    }
                }
            }
            
            @Override
            public void onFinish() {
                call.setBackgroundResource(R.drawable.btn_green_light);
                put.setBackgroundResource(R.drawable.btn_red2);
                // Clearing the flag lets the next ButtonsEffect flash again.
                isPutCallPressed = false;
            }
        }.start();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        switch (item.getItemId()) {
            // The settings item opens the paytable; the event still goes on to the base class.
            case R.id.action_settings:
                openPaytable();
                break;
            
            default:
                break;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Each play method creates a new MediaPlayer on every call, so sounds can overlap.
     */
    public void playStart() {
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.pull);
        mp.setOnCompletionListener(releasePlayer);
        mp.start();
    }
    
    public void playSpin() {
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.start);
        mp.setOnCompletionListener(releasePlayer);
        mp.start();
    }
    
    public void playClick() {
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
        mp.setOnCompletionListener(releasePlayer);
        mp.start();
    }
    
    public void playWheelStop() {
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.wheel_stop);
        mp.setOnCompletionListener(releasePlayer);
        mp.start();
    }
    
    public void playWin() {
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.rgularwin);
        mp.setOnCompletionListener(releasePlayer);
        mp.start();
    }
    
    public void playJackput() {
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.jackput2);
        mp.setOnCompletionListener(releasePlayer);
        mp.start();
    }
    
    public void playJackputSound() {
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.put_call_music);
        mp.setOnCompletionListener(releasePlayer);
        mp.start();
    }
    
    public void updateValuesAfterGame() {
        GameDataSharedInstance g = GameDataSharedInstance.ParameterData();
        // cashCount takes whatever total GameDataSharedInstance holds, and the display is
        // refreshed to match.
        cashCount = g.getTotalCash();
        cashMoneyTv.setText(cashCount + "");
    }
    
    public void playForJackput() {
        // Hides the graph notes that enablePutCall showed.
        fragmentGold.hideNotes();
        final GameDataSharedInstance sharedInstance = GameDataSharedInstance.ParameterData();
        // The stake is captured now, so the payout uses the value from when put or call was
        // pressed.
        final int gambleValue = sharedInstance.getGambleValue();
        JackputEffect();
        // Nothing happens per tick; only onFinish matters. The timer is kept in jackputTimer so
        // onPause and onResume can stop and restart it.
        jackputTimer = new CountDownTimer(5000, 500) {
            
            @Override
            public void onTick(long millisUntilFinished) {
                
            }
            
            @Override
            public void onFinish() {
                // This is cleared first so a later onResume does not restart a finished round.
                jackputTimer = null;
                if (isCall) {
                    // Call pays 100 times the stake when the current value ends above the value
                    // played on; otherwise, including equal values, it pays 20 times. Example: a
                    // stake of 3 gives 300 or 60.
                    if (sharedInstance.getCurrentValue() > sharedInstance.getValueToPlayOn()) {
                        cashCount += (gambleValue * 100);
                        playJackput();
                        openJackputDialog(gambleValue * 100);
                        
                    } else {
                        cashCount += (gambleValue * 20);
                        playWin();
                        openWinDialog(gambleValue * 20);
                    }
                    
                } else {
                    // Put pays 100 times the stake when the current value ends below the value
                    // played on; otherwise, including equal values, it pays 15 times. Example: a
                    // stake of 3 gives 300 or 45.
                    if (sharedInstance.getCurrentValue() < sharedInstance.getValueToPlayOn()) {
                        cashCount += (gambleValue * 100);
                        playJackput();
                        openJackputDialog(gambleValue * 100);
                    } else {
                        cashCount += (gambleValue * 15);
                        playWin();
                        openWinDialog(gambleValue * 15);
                    }
                    
                }
                
                cashMoneyTv.setText(cashCount + "");
                // Mirrors the new balance into GameDataSharedInstance so the two values stay
                // equal.
                sharedInstance.setTotalCash(cashCount);
                setButtonsEnabled();
                
                SharedPreferences sharedPref = getSharedPreferences("cash&gamble", MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPref.edit();
                edit.putInt("chashCount", cashCount);
                // commit() writes synchronously, so the balance is stored before onFinish returns.
                edit.commit();
            }
        }.start();
        
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // A pending round would open its dialog after the state is saved; it waits for onResume.
        if (jackputTimer != null)
            jackputTimer.cancel();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // CountDownTimer.start() runs the full 5000 ms again, not the time that was left when
        // paused.
        if (jackputTimer != null)
            jackputTimer.start();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending startGame so it cannot run after the activity is destroyed.
        spinHandler.removeCallbacksAndMessages(null);
    }
    
    private void disablePutCall() {
        call.setEnabled(false);
        put.setEnabled(false);
        
    }
    
    public void enablePutCall() {
        // Showing the graph notes goes with enabling put and call; playForJackput hides them
        // again.
        fragmentGold.showNotes();
        call.setEnabled(true);
        put.setEnabled(true);
    }
    
    public void setButtonsEnabled() {
        plus.setEnabled(true);
        reset.setEnabled(true);
        spin.setEnabled(true);
    }
    
    public void setButtonsDisabled() {
        plus.setEnabled(false);
        reset.setEnabled(false);
        spin.setEnabled(false);
    }
    
    /**
     * JackputDialogFragment's yes button calls this.
     */
    public void openSignUpScreen() {
        SignUpScreenFragment signupScreen = new SignUpScreenFragment();
        FragmentManager fm = getSupportFragmentManager();
        signupScreen.setCancelable(true);
        signupScreen.show(fm, "");
    }
    
    public void openJackputDialog(int winAmount) {
        JackputDialogFragment jackputDialog = new JackputDialogFragment();
        FragmentManager fm = getSupportFragmentManager();
        jackputDialog.setCancelable(true);
        // Besides updating the winner-paid display, the amount goes to the dialog under
        // "winAmount", the key the dialog reads.
        winning_money_tv.setText(winAmount + "");
        Bundle args = new Bundle();
        args.putInt("winAmount", winAmount);
        jackputDialog.setArguments(args);
        jackputDialog.show(fm, "");
    }
    
    public void openWinDialog(int winAmount) {
        WinDialogFragment winDialog = new WinDialogFragment();
        FragmentManager fm = getSupportFragmentManager();
        winDialog.setCancelable(true);
        winning_money_tv.setText(winAmount + "");
        Bundle args = new Bundle();
        args.putInt("winAmount", winAmount);
        winDialog.setArguments(args);
        winDialog.show(fm, "");
    }
    
    public void openPaytable() {
        PaytableDialogFragment payTable = new PaytableDialogFragment();
        FragmentManager fm = getSupportFragmentManager();
        payTable.setCancelable(true);
        payTable.show(fm, "");
    }
    
    private void openDisconnectingDialog() {
        disconnectingDialog = new ProgressDialog(this);
        disconnectingDialog.setMessage(getString(R.string.logout));
        // Not cancelable, so it stays up until the save callback dismisses it.
        disconnectingDialog.setCancelable(false);
        disconnectingDialog.show();
        
    }
    
    /**
     * onCreate uses this to place the gold graph, with the same slide animations as the slot
     * machine.
     */
    private void replaceGraph(Fragment fragment) {
        
        FragmentTransaction fTransaction = fragmentManager.beginTransaction();
        fTransaction.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_in_left,
                R.animator.slide_in_left_exit, R.animator.slide_in_right_exit);
        fTransaction.replace(R.id.graph, fragment);
        
        fTransaction.commit();
    }
}
