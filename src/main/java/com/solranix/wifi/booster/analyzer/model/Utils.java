/*
 * Static helpers that convert an int IPv4 address to an InetAddress, map 2.4 GHz channels to
 * frequencies and back, scale dBm to a percentage, and keep a "user rated" flag in app-private
 * shared preferences. A rating dialog leads to the app's store page. goToGP tries the market
 * scheme first and falls back to a web URL when no activity can handle it.
 */
package com.solranix.wifi.booster.analyzer.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.math.BigInteger;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;

public class Utils {

    // 2.4 GHz channel center frequencies in MHz, indexed by channel number
    private static final ArrayList<Integer> channelsFrequency = new ArrayList<Integer>(Arrays.asList(
            0,2412,2417,2422,2427,2432,2437,2442,2447,2452,2457,2462,2467,2472,2484));


    public static InetAddress  intIpToInetAddress (int ipAddress)
    {
        // toByteArray gives the minimal big-endian two's-complement bytes, so the length depends
        // on the value. getByAddress throws for any length other than 4 or 16, and that exception
        // is swallowed here, which makes the method return null.
        byte[] bytes = BigInteger.valueOf(ipAddress).toByteArray();
        InetAddress addr = null;

        try
        {
            addr = InetAddress.getByAddress(bytes);
        }
        catch(Exception e) {}

        return addr;
    }

    public static Integer getFrequencyFromChannel(int channel)
    {
        // The list index is the channel number, with a 0 filler at index 0. Channels 1 to 14 are
        // valid, so channel 14 gives 2484, and any other index throws IndexOutOfBoundsException.
        return channelsFrequency.get(channel);
    }

    public static int getChannelFromFrequency(int frequency)
    {
        // A frequency that is not in the list, such as any 5 GHz value, gives -1.
        return channelsFrequency.indexOf(frequency);
    }

    public static int signalStrengthToPercentage(int signalStrenght)
    {
        // Maps a dBm value linearly onto a 0-100 scale, clamped to 0 and 100
        int percentage = (int)(1.6672257f * (signalStrenght + 100));
        // For example, -70 dBm gives 50, -40 dBm or stronger is clamped to 100, and -100 dBm or
        // weaker gives 0.
        return Math.max(0, Math.min(100, percentage));
    }

    public static SharedPreferences getPrefs(Context ctx)
    {
        // The preferences file is named after the package and is the one the rate flag reads and
        // writes.
        return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);

    }

    public static boolean didUserRate(Context ctx)
    {
        return getPrefs(ctx).getBoolean("rate", false);
    }

    public static void setUserRated(Context ctx, boolean userRated)
    {
         // commit writes synchronously, and its success result is ignored.
         getPrefs(ctx).edit().putBoolean("rate", userRated).commit();
    }

    /**
     * Negative closes the activity. Positive records the rated flag and opens the store page. Other
     * dismissals leave the flag unchanged.
     */
    public static void showRateDialog(final Activity activity)
    {
        new MaterialDialog.Builder(activity)
                .title("Help us")
                .content("It would help us a lot if you'd leave some nice rating on our app page. Thank you")
                .positiveText("Rate now")
                .negativeText("Exit app")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        switch (which)
                        {
                            case NEGATIVE:
                                activity.finish();
                                break;
                            case POSITIVE:
                                Utils.setUserRated(activity, true);
                                goToGP(activity, activity.getPackageName());
                                break;
                        }
                    }
                }).show();
    }

    public static void goToGP(Context ctx, String packageName)
    {
        // startAct returns false when startActivity throws, for example when no installed app
        // handles market links. The result of the web fallback is not checked.
        if (!startAct(ctx, getGPIntent("market://details?id=", packageName)))
            startAct(ctx, getGPIntent("http://play.google.com/store/apps/details?id=", packageName));
    }

    private static Intent getGPIntent(String prefix, String packageName)
    {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(prefix + packageName));

    }

    static boolean startAct(Context ctx, Intent intent)
    {
        try{
            ctx.startActivity(intent);
            return true;
        } catch (Exception e){
            return false;
        }
    }
}
