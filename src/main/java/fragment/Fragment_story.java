/*
 * Shows one story: the single "title" argument is split on single quotes into an image URL, a
 * heading and an HTML body. The body is rendered in a WebView with the bundled font, and Glide
 * loads the image, showing a local drawable while loading or on failure. The share button converts
 * the body to plain text and opens a dialog that lists every activity accepting plain-text
 * ACTION_SEND. Picking an entry calls share, which wraps the text in a fixed Tamil message and
 * launches that exact activity. listApp is filled just before the adapter is built and is read by
 * both the adapter and the item-click handler.
 */
package fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.CodetoTamilUtil;
import brinoria.tamilcalender.R;

public class Fragment_story extends Fragment
{

    /**
     * Filled on each share-button tap; MyAdapter and the item-click listener index into it by list
     * position, so it must not change while the dialog is open.
     */
    List<ResolveInfo> listApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.st_lay2, container,
                false);

        ImageView backdrop = (ImageView) rootView.findViewById(R.id.backdrop);

        WebView content = (WebView) rootView.findViewById(R.id.web);
        content.getSettings().setJavaScriptEnabled(true);

        // The title argument holds image URL, heading and body separated by single quotes
        final String[] str_value = getArguments().getString("title").split(
                "\\'");

        TextView tit_txt = (TextView) rootView.findViewById(R.id.sticky);
        // Index 1 is the heading; the argument must contain at least two single quotes, or
        // indexing pieces 1 and 2 throws. getArguments must also be non-null.
        tit_txt.setText("" + str_value[1]);

        String bodyFont = "<style> body { font-size:20px; } table { font-size:20px; <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>";

        String summary = "<!DOCTYPE html> <html><head>" + bodyFont
                + " </head> <body ><br><br><br>" + str_value[2]
                + "</body></html>";
        content.loadDataWithBaseURL("", summary, "text/html", "utf-8", null);
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // The same drawable is used as both placeholder and error image, so a failed load looks
        // the same as an image that is still loading.
        Glide.with(getActivity()).load(str_value[0]).centerCrop().placeholder(R.drawable.kathaikal)
                .error(R.drawable.kathaikal).crossFade().into(backdrop);

        FloatingActionButton mFab = (FloatingActionButton) rootView.findViewById(R.id.fab_share);
        mFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Html.fromHtml strips the markup, so the shared text is plain rather than raw
                // HTML.
                String result = "" + Html.fromHtml(str_value[2]).toString();

                result = CodetoTamilUtil.convertToTamil(0, result);

                final Dialog shareDialog = new Dialog(getActivity(),
                        android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                shareDialog.setContentView(R.layout.share_dialog);
                ListView share_list = (ListView) shareDialog.findViewById(R.id.share_list);

                // queryIntentActivities returns a list that may be empty; in that case the dialog
                // opens with no entries.
                listApp = showAllShareApp();
                if (listApp != null) {
                    share_list.setAdapter(new MyAdapter());
                    final String sharefinal = Html.fromHtml(str_value[2]).toString();
                    // result has already been passed through convertToTamil once above, and this
                    // passes it through again; this twice-processed text is what gets shared.
                    final String finalResult = CodetoTamilUtil.convertToTamil(0, result);

                    share_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position comes from the adapter, which reads the same listApp, so it
                            // indexes the same ResolveInfo the user tapped.
                            share(listApp.get(position), finalResult);
                            shareDialog.dismiss();
                        }
                    });
                }
                // Shown even when listApp is null, which yields an empty dialog.
                shareDialog.show();

            }
        });


        return rootView;
    }

    /**
     * Resolves activities for a plain-text ACTION_SEND with no flags; the extra text only matches
     * the shape of a real share and is not sent.
     */
    private List<ResolveInfo> showAllShareApp() {
        List<ResolveInfo> listShareApp = new ArrayList<ResolveInfo>();

        Intent sharingIntent = new Intent(Intent.ACTION_SEND, null);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        sharingIntent.setType("text/plain");
        PackageManager pm = getActivity().getPackageManager();

        List<ResolveInfo> activityList = pm.queryIntentActivities(sharingIntent, 0);

        return activityList;
    }

    /**
     * Renders each ResolveInfo as icon, label and package name, recycling rows through ViewHolder.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Captured when the adapter is constructed, so the fragment must be attached to an
         * activity at that point.
         */
        PackageManager pm = getActivity().getPackageManager();

        public MyAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return listApp.size();
        }

        @Override
        public Object getItem(int position) {
            return listApp.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; item clicks rely on position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // A new row is inflated only when no recycled view is passed in; otherwise the cached
            // holder from the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.layout_share_app, parent, false);
                holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
                holder.tvAppName = (TextView) convertView.findViewById(R.id.tv_app_name);
                holder.tvPackageName = (TextView) convertView
                        .findViewById(R.id.tv_app_package_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ResolveInfo app = listApp.get(position);
            holder.ivLogo.setImageDrawable(app.loadIcon(pm));
            holder.tvAppName.setText(app.loadLabel(pm));
            holder.tvPackageName.setText(app.activityInfo.packageName);
            return convertView;
        }

    }

    static class ViewHolder {
        ImageView ivLogo;
        TextView tvAppName;
        TextView tvPackageName;
    }

    /**
     * Targets the chosen activity directly through a ComponentName, so no system chooser appears.
     * One specific package gets a VIEW intent with a send URI, and all others get a normal SEND
     * with EXTRA_TEXT.
     */
    private void share(ResolveInfo app, String sharefinal) {
        if (app.activityInfo.packageName.equals("com.whatsapp")) {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/*");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "சுடர் தமிழ் நாட்காட்டி");
            // Only the story text is URI-encoded before being placed in the text query parameter
            // of the send URI.
            Uri uriUrl = Uri.parse("whatsapp://send?text=" + "சுடர் தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://goo.gl/9OpM94"
                    + "\n\n"
                    + Uri.encode(sharefinal)
                    + " \n"
                    + "தமிழில் மிகச்சிறந்த நாட்காட்டியான  சுடர் நாட்காட்டியை "
                    + " இலவசமாக "
                    + " உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள "
                    + " கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள் "
                    + "  https://goo.gl/9OpM94");
            // Replaces the SEND action set above. setData also clears the earlier MIME type, so
            // the target receives a VIEW intent carrying the URI and the subject extra.
            sendIntent.setAction(Intent.ACTION_VIEW);
            sendIntent.setData(uriUrl);
            sendIntent.setComponent(new ComponentName(
                    app.activityInfo.packageName, app.activityInfo.name));
            startActivity(sendIntent);
        } else {
            // Plain SEND carrying the full message in EXTRA_TEXT; no URI encoding is needed here
            // because the text travels as an extra.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "சுடர் தமிழ் நாட்காட்டி");
            sendIntent
                    .putExtra(
                            Intent.EXTRA_TEXT,
                            "சுடர் தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://goo.gl/9OpM94"
                                    + "\n\n"
                                    + sharefinal
                                    + " \n"
                                    + "தமிழில் மிகச்சிறந்த நாட்காட்டியான  சுடர் நாட்காட்டியை "
                                    + " இலவசமாக "
                                    + " உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள "
                                    + " கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள் "
                                    + "  https://goo.gl/9OpM94");
            // The type is set after the component; setType does not touch the component, and no
            // setData call follows to clear the type.
            sendIntent.setComponent(new ComponentName(
                    app.activityInfo.packageName, app.activityInfo.name));
            sendIntent.setType("text/*");
            startActivity(sendIntent);

        }
    }
}
