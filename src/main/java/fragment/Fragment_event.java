/*
 * Shows one event from a comma-separated "title" argument: field 0 fills the sticky title, field 1
 * is loaded by Glide as the backdrop image, and field 3 is rendered as HTML in the WebView. The
 * share button reduces that HTML to plain text, runs it through CodetoTamilUtil.convertToTamil and
 * opens a dialog listing the activities that accept a plain-text send; MyAdapter draws those rows
 * from listApp. Tapping a row passes the chosen ResolveInfo and the text to share, which launches
 * that exact activity with the text between fixed opening and closing lines, and then closes the
 * dialog.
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

public class Fragment_event extends Fragment {

    /**
     * Filled by showAllShareApp on each share press; MyAdapter and the row click listener both
     * index it by the same position, so a row and its click refer to the same entry.
     */
    List<ResolveInfo> listApp;
    int share_val = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.st_lay3, container, false);
        final ImageView backdrop = (ImageView) rootView.findViewById(R.id.backdrop);
        final WebView content = (WebView) rootView.findViewById(R.id.web);
        // JavaScript is on so scripts inside the event body's HTML can run when it is rendered.
        content.getSettings().setJavaScriptEnabled(true);
        // The body is the last field, so a split into at most four fields keeps its commas.
        // Fewer than four fields makes str_value[3] throw ArrayIndexOutOfBoundsException.
        final String str_value[] = this.getArguments().getString("title").split("\\,", 4);
        TextView tit_txt = (TextView) rootView.findViewById(R.id.sticky);
        tit_txt.setText("" + str_value[0]);
        // The body is wrapped in a minimal page, with three line breaks before and after it for
        // vertical padding.
        String summary = "<!DOCTYPE html> <html> <body><br><br><br>" + str_value[3] + "<br><br><br></body></html>";
        // The page goes in as a string with an empty base URL and no history URL; the utf-8
        // encoding keeps non-ASCII text intact.
        content.loadDataWithBaseURL("", summary, "text/html", "utf-8", null);

        // Returning true consumes the long press, so the WebView's default long-press handling,
        // such as text selection, never starts.
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Field 1 is treated as an image URL; the placeholder drawable shows while it loads, and
        // centerCrop fills the backdrop.
        Glide.with(getActivity()).load(str_value[1]).centerCrop().placeholder(R.drawable.empty_photo).crossFade().into(backdrop);
        FloatingActionButton mFab = (FloatingActionButton) rootView.findViewById(R.id.fab_share);
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = Html.fromHtml(str_value[3]).toString();
                result = CodetoTamilUtil.convertToTamil(0, result);
                final Dialog shareDialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                shareDialog.setContentView(R.layout.share_dialog);
                final ListView share_list = (ListView) shareDialog.findViewById(R.id.share_list);
                // The list is queried again on every press, so it reflects the apps installed at
                // that moment; an empty result gives a dialog with no rows.
                listApp = showAllShareApp();
                if (listApp != null) {
                    MyAdapter aa = new MyAdapter();
                    share_list.setAdapter(aa);
                    final String sharedataa = Html.fromHtml(str_value[3]).toString();
                    final String finalResult = CodetoTamilUtil.convertToTamil(0, result);
                    final String finalResult1 = finalResult;
                    // The clicked position indexes listApp directly, matching MyAdapter.getItem.
                    share_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            share(listApp.get(position), finalResult1);
                            shareDialog.dismiss();
                        }
                    });

                }
                // The dialog is shown even when listApp is null, in which case it has no adapter.
                shareDialog.show();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        share_val = 0;
    }

    /**
     * The intent serves only as a query: matching depends on its action and text/plain type, not
     * on the sample EXTRA_TEXT. Flag 0 applies no extra filter, and PackageManager's list replaces
     * the empty ArrayList.
     */
    private List<ResolveInfo> showAllShareApp() {
        List<ResolveInfo> listResolveInfo = new ArrayList<ResolveInfo>();
        Intent sendIntent = new Intent(Intent.ACTION_SEND, null);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        sendIntent.setType("text/plain");
        listResolveInfo = getActivity().getPackageManager().queryIntentActivities(sendIntent, 0);
        return listResolveInfo;
    }

    /**
     * Both branches set an explicit component from the ResolveInfo, so the picked activity opens
     * directly with no chooser. The first branch, for the one package named in the check, puts the
     * text into a send URI, and Uri.encode escapes it so characters such as &, # or newlines
     * cannot break the query string. Every other app receives ACTION_SEND with the message in
     * EXTRA_TEXT.
     */
    private void share(ResolveInfo info, String sharefinal) {
        if (info.activityInfo.packageName.equals("com.whatsapp")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/*");
            sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "அருவி தமிழ் நாட்காட்டி");
            Uri uriUrl = Uri.parse("whatsapp://send?text=அருவி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://download.example/app\n\n" + Uri.encode(sharefinal) +
                    " \nதமிழில் மிகச்சிறந்த நாட்காட்டியான  அருவி நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்   https://download.example/app");
            sendIntent.setAction(Intent.ACTION_VIEW);
            sendIntent.setData(uriUrl);
            sendIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            startActivity(sendIntent);
        } else {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "அருவி தமிழ் நாட்காட்டி");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "அருவி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://download.example/app\n\n" + sharefinal +
                    " \nதமிழில் மிகச்சிறந்த நாட்காட்டியான  அருவி நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்   https://download.example/app");
            sendIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            sendIntent.setType("text/*");
            startActivity(sendIntent);
        }
    }

    /**
     * Caches a row's views in its tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView ivLogo;
        TextView tvAppName, tvPackageName;
    }

    class MyAdapter extends BaseAdapter {

        /**
         * Captured when the adapter is created, once per share press, and used to load each row's
         * icon and label.
         */
        PackageManager pm = getActivity().getPackageManager();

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
            // Every row reports id 0; the click listener relies on position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a fresh row is inflated and tagged; a recycled convertView brings its holder
            // back through getTag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_app, parent, false);
                holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
                holder.tvAppName = (TextView) convertView.findViewById(R.id.tv_app_name);
                holder.tvPackageName = (TextView) convertView.findViewById(R.id.tv_app_package_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ResolveInfo info = listApp.get(position);
            // Icon and label are loaded synchronously through PackageManager each time a row
            // binds.
            holder.ivLogo.setImageDrawable(info.loadIcon(pm));
            holder.tvAppName.setText(info.loadLabel(pm));
            holder.tvPackageName.setText(info.activityInfo.packageName);
            return convertView;
        }
    }
}
