/*
 * Starts outside activities for the app: browser, dialer, email, app store page, system settings
 * and the share chooser. Nearly every request builds an Intent and goes through startIntent, which
 * launches it from the application's current activity. It returns false when there is no such
 * activity or nothing can handle the intent. The share chooser is the exception: it is handed to
 * activityStarter and returns a Completable. Calls that carry a SearchResult first report the
 * action to the tracker.
 */
package com.sysator.common.share

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.melvolor.karta.gps.es.R
import com.sysator.app.Application
import com.sysator.common.services.location.SearchResult
import com.sysator.common.services.tagging.TaggingTarget
import io.reactivex.Completable
import java.util.Calendar

class ShareHelper(
    private val tracker: TaggingTarget,
    private val activityStarter: PermissionManager
) : SettingsNavigator {

    override fun openUrl(url: String, searchResult: SearchResult?) {
        searchResult?.let { tracker.trackOpenUrl(it) }

        var uri = Uri.parse(url)
        if (uri.scheme.isNullOrEmpty()) {
            uri = Uri.parse("http://$url")
        }

        val browserIntent = Intent(Intent.ACTION_VIEW, uri)

        startIntent(browserIntent)
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user.
     */
    override fun dial(phone: String, searchResult: SearchResult?) {
        searchResult?.let { tracker.trackDial(it) }

        val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        startIntent(dialIntent)
    }

    override fun shareText(text: String, searchResult: SearchResult?) {
        searchResult?.let { tracker.trackShare(it) }

        sendEmail(text, null, null, null)
    }

    override fun sendEmail(recipient1: String?, recipient2: String?, subject: String?, text: CharSequence?): Boolean =
        sendEmail(recipient1, recipient2, subject, text, null)

    /**
     * Each extra is set only when its argument is non-null; the first recipient goes in as a
     * one-element array for EXTRA_EMAIL, the second as a plain string for CC. An attachment also
     * grants the receiving app read access to its URI.
     */
    override fun sendEmail(
        recipient1: String?,
        recipient2: String?,
        subject: String?,
        text: CharSequence?,
        attachment1: Uri?
    ): Boolean {

        val intent = Intent(Intent.ACTION_SEND)

        recipient1?.let {
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(it))
        }
        recipient2?.let {
            intent.putExtra(Intent.EXTRA_CC, it)
        }
        subject?.let {
            intent.putExtra(Intent.EXTRA_SUBJECT, it)
        }
        text?.let {
            intent.putExtra(Intent.EXTRA_TEXT, it)
        }
        attachment1?.let {
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_STREAM, it)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // The message/rfc822 type limits the handlers to apps that accept email messages.
        intent.type = "message/rfc822"

        return startIntent(intent)
    }

    override fun openNotificationSettings(): Boolean {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        // Before API 26 the settings screen reads "app_package" and "app_uid"; from 26 on it reads
        // only the package under the platform key.
        if (Build.VERSION.SDK_INT < 26) {
            intent.putExtra("app_package", Application.instance.packageName)
            intent.putExtra("app_uid", Application.instance.applicationInfo.uid)
        } else {
            intent.putExtra("android.provider.extra.APP_PACKAGE", Application.instance.packageName)
        }
        return startIntent(intent)
    }

    /**
     * Shared launcher for every direct request: false when no activity is in front or no app
     * handles the intent; other exceptions still propagate.
     */
    private fun startIntent(intent: Intent): Boolean {
        val activity = Application.instance.currentActivity ?: return false
        return try {
            activity.startActivity(intent)
            true
        } catch (ignore: ActivityNotFoundException) {
            false
        }
    }

    override fun openMarket(appId: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId"))
        return startIntent(intent)
    }

    /**
     * NO_HISTORY keeps the settings screen out of the back stack once the user leaves it.
     */
    override fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        startIntent(intent)
    }

    /**
     * Builds a plain-text share and shows a chooser without the listed apps; the Completable ends
     * when activityStarter's result, mapped to Unit, arrives, and its value is discarded.
     */
    override fun shareViaApps(title: String, subject: String?, text: String): Completable {
        val packageManager = Application.instance.packageManager

        val excludePackages = listOf(
            // Facebook.
            "com.facebook.katana", "com.facebook.lite", "com.facebook.orca",
            // Skype.
            "com.skype.raider")

        val resolveIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)

            if (subject != null) {
                putExtra(Intent.EXTRA_SUBJECT, subject)
            }
        }

        val resolved = packageManager.queryIntentActivities(resolveIntent, 0)
        val intentsToExclude = ArrayList<ComponentName>()
        val intentsToAdd = HashMap<ComponentName, LabeledIntent>()

        for (info in resolved) {
            val app = ComponentName(info.activityInfo.packageName, info.activityInfo.name)

            // From Android N the excluded components are only collected; older versions need a
            // hand-built list of allowed targets instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The chooser hides the listed apps itself
                if (excludePackages.contains(info.activityInfo.packageName)) {
                    intentsToExclude.add(app)
                }
            } else if (!intentsToAdd.containsKey(app) && !excludePackages.contains(info.activityInfo.packageName)) {
                val target = Intent(resolveIntent)

                target.apply {
                    subject?.let {
                        putExtra(Intent.EXTRA_SUBJECT, it)
                    }
                    putExtra(Intent.EXTRA_TEXT, text)
                    `package` = info.activityInfo.packageName
                    component = app
                }

                // The LabeledIntent carries the app's own label and icon so the chooser shows it
                // as that app.
                intentsToAdd[app] = LabeledIntent(target, info.resolvePackageName, info.loadLabel(packageManager), info.icon)
            }
        }

        val chooser: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            chooser = Intent.createChooser(resolveIntent, title).apply {
                putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, intentsToExclude.toTypedArray<ComponentName>())
            }
        } else {
            // Only the allowed apps are offered, sorted by their label
            val initialIntents = ArrayList(intentsToAdd.values)

            if (initialIntents.isNotEmpty()) {
                if (initialIntents.size > 1) {
                    // Sorting by label puts, e.g., "Chat" before "Mail", so "Chat" becomes the
                    // chooser's main target.
                    initialIntents.sortWith<LabeledIntent>(Comparator { lhs, rhs ->
                        compareValues(lhs.nonLocalizedLabel.toString(), rhs.nonLocalizedLabel.toString())
                    })
                }

                // createChooser needs one target intent, so the first sorted entry is taken out
                // and the rest are offered as initial intents.
                val c = initialIntents.removeAt(0)
                val extraIntents = initialIntents.toTypedArray()

                chooser = Intent.createChooser(c, title).apply {
                    putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
                }
            } else {
                // With no allowed app found, the plain share intent is shown so the chooser can
                // still open.
                chooser = Intent.createChooser(resolveIntent, title)
            }
        }

        chooser.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

        return hu.akarnokd.rxjava.interop.RxJavaInterop.toV2Single(activityStarter.startActivityForResult(chooser).map { Unit })
            .ignoreElement()
    }

    /**
     * Hour and minute come from the 24-hour fields, e.g. 14:05 passes 14 and 5 to the string
     * resource along with the destination and link.
     */
    override fun shareEta(destination: String, arrivalDate: Calendar) {
        val hour = arrivalDate.get(Calendar.HOUR_OF_DAY)
        val minute = arrivalDate.get(Calendar.MINUTE)

        val shareWay = Application.instance.getString(R.string.share_eta_text_plain,
                destination,
                hour,
                minute,
                Application.instance.getString(R.string.moca_share_eta_link))

        val subject = Application.instance.getString(R.string.share_eta_email_subject)

        tracker.trackEtaShared()

        // The subscription is not kept, so the caller cannot cancel the share or see whether it
        // failed.
        shareViaApps(Application.instance.getString(R.string.share_eta_menu_btn), subject, shareWay).subscribe()

    }

}
