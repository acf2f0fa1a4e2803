/*
 * Click handler for a SettingsSwitchView; the mode fixed at construction selects its behaviour. In
 * mode 0 it reads the toggle's checked state, stores "on" or "off" under the view's setting key in
 * AppData, then passes the matching boolean to the view's callback if one is set. Every other mode
 * calls performClick on the toggle, which can run the toggle's own listeners.
 */
package ui.settings;

import android.view.View;

import settings.OnSettingChangedListener;
import app.solvolia.AppData;
import com.belvivio.flashlightwidget.activities.MainApplication;
import com.belvivio.flashlightwidget.customviews.settings.SettingsSwitchView;

public final class SettingsSwitchListener implements View.OnClickListener
{

    public final int mode;

    public final SettingsSwitchView view;

    public SettingsSwitchListener( SettingsSwitchView view, int mode )
    {
        this.mode = mode;
        this.view = view;
    }

    // Mode 0 reports the toggle's new state; any other mode forwards the click to the toggle.
    @Override
    public final void onClick( View v )
    {
        switch ( mode )
        {
            case 0:
                if ( view.toggle.isChecked( ) )
                {
                    MainApplication application = MainApplication.instance;
                    // The value is written before the callback runs, so a callback that reads
                    // AppData already sees "on".
                    AppData.putString( view.settingKey, "on" );
                    // The callback is optional, so with none set only the tracking event is
                    // recorded.
                    OnSettingChangedListener callback = view.callback;
                    if ( callback != null )
                    {
                        callback.onSettingChanged( true );
                    }
                }
                else
                {
                    MainApplication application = MainApplication.instance;
                    // Mirrors the checked branch with "off" and false, keeping the stored string
                    // and the reported boolean consistent.
                    AppData.putString( view.settingKey, "off" );
                    OnSettingChangedListener callback = view.callback;
                    if ( callback != null )
                    {
                        callback.onSettingChanged( false );
                    }
                }
                break;

            default:
                view.toggle.performClick( );
                break;
        }
    }
}
