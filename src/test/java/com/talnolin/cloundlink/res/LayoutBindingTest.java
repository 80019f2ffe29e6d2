/*
 * Inflates the app's layouts under Robolectric with the app theme and checks them two ways. The
 * first test pairs each layout with its _ViewBinding class and runs the binding constructor on a
 * freshly inflated view, collecting every failure instead of stopping at the first. The second
 * inflates every file in the layout source folder and checks that three resource ids keep fixed
 * values. Both share inflate, which finds a layout by name and inflates it without attaching it.
 */
package com.talnolin.cloundlink.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talnolin.cloundlink.R;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Inflates the layouts and binds each screen's layout with its _ViewBinding class. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talnolin.cloundlink.App.class)
public class LayoutBindingTest {
    /**
     * Package prefix placed before each class name in BINDINGS; its final dot joins it to the
     * relative name.
     */
    private static final String PKG = "com.talnolin.cloundlink.";
    /** layout name, then the binding class (without PKG) that binds it. */
    private static final String[] BINDINGS = {
            "activity_local_contact module.contact.ui.EnterpriseAddressBookActivity",
            "activity_point_call module.meeting.ui.InvitedPointCallActivity",
            "fragment_aux_meeting module.meeting.ui.sponsormeeting.AuxMeetingFragment",
            "fragment_remote module.meeting.ui.sponsormeeting.RemoteFragment",
            "fragment_sfu_watch module.meeting.ui.sponsormeeting.SFUWatchFragment",
            "activity_spponaor_meeting module.meeting.ui.sponsormeeting.SponsorMeetingActivity",
            "activity_change_pwd module.mine.ui.ChangePwdActivity",
            "activity_main modulev2.MainActivityV2",
            "activity_about_app modulev2.ui.activity.AboutAppActivityV2",
            "activity_add_certify modulev2.ui.activity.AddCertifyActivityV2",
            "activity_add_cantact modulev2.ui.activity.AddContactActivityV2",
            "activity_advanced_settings modulev2.ui.activity.AdvancedSettingsActivityV2",
            "activity_bandwidth_setting modulev2.ui.activity.BandWidthSettingActivity",
            "activity_book_meeting modulev2.ui.activity.BookMeetingActivityV2",
            "activity_change_email modulev2.ui.activity.ChangeEmailActivity",
            "activity_choose modulev2.ui.activity.ChooseActivityV2",
            "activity_common_setting modulev2.ui.activity.CommonSettingActivityV2",
            "activity_copyright_notice modulev2.ui.activity.CopyrightNoticeActivityV2",
            "activity_wlan_setting modulev2.ui.activity.DefinitionSettingActivityV2",
            "activity_device_certify modulev2.ui.activity.DeviceCertifyActivityV2",
            "activity_noduration_dialog modulev2.ui.activity.ErrorTipActivity",
            "activity_feedback modulev2.ui.activity.FeedbackActivityV2",
            "activity_first_change_pwd modulev2.ui.activity.FirstChangePwdActivityV2",
            "activity_forgotpwd modulev2.ui.activity.ForGotPwdActivity",
            "activity_help modulev2.ui.activity.HelpActivityV2",
            "activity_help_feedback modulev2.ui.activity.HelpFeedbackActivityV2",
            "activity_initiate_meeting modulev2.ui.activity.InitiateMeetingActivityV2",
            "activity_initiate_meeting_high_setting modulev2.ui.activity.InitiateMeetingHighSetActivityV2",
            "activity_invite_contact modulev2.ui.activity.InviteContactActivityV2",
            "activity_nosign_join_meeting modulev2.ui.activity.JoinMeetingActivityV2",
            "activity_language modulev2.ui.activity.LanguageActivityV2",
            "activity_login modulev2.ui.activity.LoginActivityV2",
            "activity_login_setting modulev2.ui.activity.LoginSettingActivityV2",
            "activity_meeting_detail modulev2.ui.activity.MeetingDetailActivityV2",
            "activity_meeting_high_setting modulev2.ui.activity.MeetingHighSetActivityV2",
            "activity_meeting_start_time modulev2.ui.activity.MeetingStartTimeActivityV2",
            "activity_meeting_type modulev2.ui.activity.MeetingTypeActivityV2",
            "activity_microphone_setting modulev2.ui.activity.MicrophoneSettingActivityV2",
            "activity_my_meeting modulev2.ui.activity.MyMeetingActivityV2",
            "activity_participants modulev2.ui.activity.ParticipantsActivityV2",
            "activity_personal_conference_id modulev2.ui.activity.PersonalConferenceIdActivityV2",
            "activity_personal_data modulev2.ui.activity.PersonalDataActivityV2",
            "activity_server_setting modulev2.ui.activity.ServerSettingActivityV2",
            "activity_setting_new_pwd modulev2.ui.activity.SettingNewPwdActivity",
            "activity_spalsh modulev2.ui.activity.SplashActivityV2",
            "activity_virtual_background_setting modulev2.ui.activity.VirtualBackgroundSettingActivityV2",
            "activity_virtual_meeting modulev2.ui.activity.VirtualMeetingActivityV2",
            "activity_watch_all_text modulev2.ui.activity.WatchAllTextActivityV2",
            "activity_welcome modulev2.ui.activity.WelcomeActivityV2",
            "fragment_meeting_contact modulev2.ui.fragment.ContactFragmentV2",
            "fragment_meeting modulev2.ui.fragment.MeetingFragmentV2",
            "fragment_mine modulev2.ui.fragment.MineFragmentV2",
            "activity_scan_view modulev2.widget.scankit.ScanViewActivity2",
    };

    /**
     * Wraps the application in AppTheme so the theme attributes the layouts refer to resolve
     * during inflation.
     */
    private final Context context = new ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Inflates the layout and binds it, so a view the binding needs that is missing or of another
     * class fails, and so does a missing binding class.
     */
    @Test
    public void everyScreenLayoutBindsWithItsViewBinding() throws Exception {
        // The Unsafe instance is read by reflection from its private static field; it serves only
        // for allocateInstance below.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        List<String> failures = new ArrayList<>();
        for (String row : BINDINGS) {
            // Each row splits at its single space into the layout name and the class name relative
            // to PKG.
            String[] parts = row.split(" ");
            // The class lookups and the constructor lookup sit outside the try, so a missing
            // binding class, screen class or (target, View) constructor throws and ends the test
            // at once instead of being collected.
            Class<?> binding = Class.forName(PKG + parts[1] + "_ViewBinding");
            Class<?> target = Class.forName(PKG + parts[1]);
            Constructor<?> constructor = binding.getConstructor(target, View.class);
            try {
                View root = inflate(parts[0]);
                // The screen object is only a holder for the bound fields here: no constructor runs.
                constructor.newInstance(unsafe.allocateInstance(target), root);
            } catch (Exception e) {
                // A constructor failure arrives wrapped in InvocationTargetException, so its cause
                // is reported when there is one; an exception without a cause is reported itself.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(parts[0] + ": " + cause);
            }
        }
        // Comparing the joined failures with an empty string puts every broken layout into one
        // assertion message.
        assertEquals("", String.join("\n", failures));
    }

    /**
     * Every layout inflates, and the ids the meeting screen names by number keep their numbers.
     */
    @Test
    public void layoutsInflateAndPinnedIdsHold() throws Exception {
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        // The folder is read relative to the working directory, so the test must run from the
        // module root; list returns null when the folder is not there, and the loop then throws.
        for (String file : new File("src/main/res/layout").list()) {
            // replace removes every .xml in the name, not only a trailing one, to get the resource
            // name.
            String name = file.replace(".xml", "");
            try {
                inflate(name);
                inflated++;
            } catch (InflateException e) {
                // Only InflateException is collected, with its innermost cause; any other
                // exception ends the test.
                failures.add(name + ": " + rootCause(e));
            }
        }
        assertEquals("", String.join("\n", failures));
        // Guards against an empty folder, where no failure would be recorded and the first
        // assertion would pass with nothing inflated.
        assertTrue(inflated > 0);
        // These ids must equal exact numbers; adding or removing resources can shift them, and the
        // assertions then fail.
        assertEquals(0x7f090415, R.id.tv_mute);
        assertEquals(0x7f09045e, R.id.vedio_vp);
        assertEquals(0x7f090097, R.id.btn_voiceToVideo);
    }

    private View inflate(String layout) {
        // getIdentifier gives 0 for a name with no layout, and inflate then throws instead of
        // returning a view.
        int id = context.getResources().getIdentifier(layout, "layout", "com.talnolin.cloundlink");
        // A parent with attachToRoot false lets the root's layout params come from its layout
        // attributes without adding the view to that parent.
        return LayoutInflater.from(context).inflate(id, new FrameLayout(context), false);
    }

    /**
     * Follows getCause to the innermost throwable; for one with no cause it returns the throwable
     * itself.
     */
    private static Throwable rootCause(Throwable e) {
        while (e.getCause() != null) {
            e = e.getCause();
        }
        return e;
    }
}
