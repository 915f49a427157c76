/*
 * Builds an AppsFlyer invite link that carries the referrer's ID, a campaign and channel, a brand
 * domain and a deep-link value. On success it opens the system share chooser with the link as
 * plain text. On failure it only writes a log line.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;

public class InviteSharer {
    public static void shareInviteLink(Context context, String referrerId) {
        // The same context both generates the link and later starts the chooser activity, so it
        // must be able to launch activities.
        LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(context);

        linkGenerator.setCampaign("in-app_invite");
        linkGenerator.setChannel("mobile_share");        // Saluran pemasaran
        linkGenerator.setReferrerCustomerId(referrerId); // ID pengguna yang mengundang
        linkGenerator.setBrandDomain("streamapp.example");

        // Parameter Lanjutan
        linkGenerator.addParameter("deep_link_value", "streamapp://login");
        linkGenerator.addParameter("custom_message", "Stream App");

        // The link reaches the code only through this listener. shareInviteLink returns nothing,
        // so callers never receive the link.
        linkGenerator.generateLink(context, new LinkGenerator.ResponseListener() {
            @Override
            public void onResponse(String link) {
                // Berhasil, kembalikan tautan undangan dan tampilkan untuk dibagikan
                Logger.log(AppsFlyerTracker.TAG, "Tautan undangan berhasil dibuat: " + link);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Only the generated link is shared as the message text. The custom_message
                // parameter is added to the link request and is not sent in the intent.
                sendIntent.putExtra(Intent.EXTRA_TEXT, link);
                context.startActivity(Intent.createChooser(sendIntent, "Bagikan aplikasi melalui"));
            }

            // On error no chooser appears and the user gets no feedback.
            @Override
            public void onResponseError(String error) {
                // Terjadi kesalahan
                Logger.log(AppsFlyerTracker.TAG, "Gagal membuat tautan undangan: " + error);
            }
        });
    }
}
