/*
 * Confirms and runs a move of one package between two storage locations, using one of three
 * panels: confirmation, a loading animation, or a result panel with a status text. On creation it
 * checks for support and root, then either asks for confirmation or goes straight to the result
 * panel with the reason. Confirming switches to loading and runs a MoveAppRunnable in the
 * background. Its Boolean result comes back through the dialog's DialogHandler, which fills in the
 * result panel and reports success to the callback handler.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralteza.manager.R;

import java.io.File;

public final class MoveAppDialog extends
    Dialog implements 
        android.view.View.OnClickListener 
{
    String packageName;
    /**
     * Target location: 2 selects the move_to_sd strings and any other value selects the
     * move_to_internal ones.
     */
    int target;
    Handler callback;
    /**
     * Created with the dialog, so it binds to the looper of the thread that constructs the dialog;
     * MoveAppRunnable's result is delivered on that thread.
     */
    Handler handler = new DialogHandler (this);

    private RelativeLayout layoutResult;
    private RelativeLayout layoutError;
    private RelativeLayout layoutLoading;

    Button buttonConfirm;
    private Button buttonCancel;
    Button buttonOk;

    TextView textStatus;
    private TextView textMessage;
    private AnimationDrawable animLoading;
    private ImageView imageLoading;

    public MoveAppDialog (final Context context, 
                          final Handler callback, 
                          final String packageName, 
                          final int target)
    {
        super (context, R.style.ManagerDialog);
        this.packageName = packageName;
        this.target = target;
        this.callback = callback;
        getWindow().setBackgroundDrawableResource 
            (R.color.panel_bg);
    }

    @Override
    protected final void onCreate (final Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.move_app_dialog);

        layoutResult = (RelativeLayout)
            findViewById (R.id.move_confirm_panel);
        layoutError = (RelativeLayout)findViewById (R.id.move_error_panel);
        layoutLoading = (RelativeLayout)
            findViewById (R.id.move_loading_panel);

        buttonConfirm = (Button)findViewById (R.id.move_confirm);
        buttonCancel = (Button)findViewById (R.id.move_cancel);
        buttonOk = (Button)findViewById (R.id.move_ok);

        textStatus = (TextView)findViewById (R.id.move_status);
        textMessage = (TextView)findViewById (R.id.move_message);
        imageLoading = (ImageView)findViewById (R.id.move_loading_image);
        // The loading image's background must be an AnimationDrawable, or this cast fails.
        animLoading = (AnimationDrawable)imageLoading.getBackground();

        buttonConfirm.setOnClickListener (this);
        buttonCancel.setOnClickListener  (this);
        buttonOk.setOnClickListener  (this);

        // When AppMover.isSupported is true, the root check is skipped and the dialog opens on the
        // result panel with the unsupported text.
        if (AppMover.isSupported)
        {
            showState (2);
            textStatus.setText (R.string.move_unsupported);
        }
        else 
        {
            final ShellPackageManager shell = 
                ShellPackageManager.getInstance();
            // Root is detected once by looking for an su binary
            if (shell.isRoot == null)
            {
                // The flag is cached on the shared ShellPackageManager, so later dialogs skip this
                // scan. It becomes true at the first directory that holds an su file, and false if
                // none does.
                for (final String suPath : SuPathList.paths)
                {
                    final File su = new File (suPath + "/su");
                    if (su.exists()) 
                    {
                        shell.isRoot = true;
                        break;
                    }
                    else 
                    {
                        shell.isRoot = false;
                    }
                }
            }

            if (!shell.isRoot) 
            {
                showState (2);
                textStatus.setText (R.string.move_no_root);
            }
            else
            {
                showState (0);
            }
        }

        DialogRegistry.registry.register (this);
    }

    @Override
    public final void onClick (final View v) 
    {
        switch (v.getId()) 
        {
            case R.id.move_confirm:
            {
                // Loading is shown before the background move starts and stays until DialogHandler
                // receives the result.
                showState (1);
                CommonUtils.runInBackground (new MoveAppRunnable (this));
                break;
            }
            case R.id.move_cancel:
            {
                // Cancel and OK both just close the dialog; a move that is already running still
                // posts its result to the handler.
                dismiss();
                break;
            }
            case R.id.move_ok:
            {
                dismiss();
                break;
            }
        }
    }

    /**
     * State 0 is confirmation, 1 is loading and 2 is the result panel. States 3 and 4 are state 2
     * with the unsupported or no-root text set. State 2 does not set textStatus itself, so callers
     * set it afterwards.
     */
    final void showState (final int state)
    {
        switch (state)
        {
            case 0:
            {
                layoutResult.setVisibility (View.VISIBLE);
                layoutError.setVisibility (View.GONE);
                layoutLoading.setVisibility (View.GONE);
                imageLoading.setVisibility (View.GONE);
                animLoading.stop();
                // Focus is requested only after the next layout, when the button can take it; the
                // listener removes itself once it fires.
                buttonConfirm.
                    getViewTreeObserver().
                        addOnGlobalLayoutListener 
                            (new ResultFocusListener (this));
                if (target == 2)
                {
                    textMessage.setText (R.string.move_to_sd_confirm);
                }
                else
                {
                    textMessage.setText (R.string.move_to_internal_confirm);
                }
                break;
            }
            case 1:
            {
                layoutResult.setVisibility (View.GONE);
                layoutError.setVisibility (View.GONE);
                layoutLoading.setVisibility (View.VISIBLE);
                imageLoading.setVisibility (View.VISIBLE);
                animLoading.start();
                break;
            }
            case 2:
            {
                layoutResult.setVisibility (View.GONE);
                layoutError.setVisibility (View.VISIBLE);
                layoutLoading.setVisibility (View.GONE);
                imageLoading.setVisibility (View.GONE);
                animLoading.stop();
                buttonOk.
                    getViewTreeObserver().
                        addOnGlobalLayoutListener 
                            (new ErrorFocusListener (this));
                break;
            }
            case 3:
            {
                showState (2);
                textStatus.setText (R.string.move_unsupported);
                break;
            }
            case 4:
            {
                showState (2);
                textStatus.setText (R.string.move_no_root);
                break;
            }
        }
    }
}
