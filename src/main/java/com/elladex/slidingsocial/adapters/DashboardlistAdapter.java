/*
 * Binds comment feed items to comment_list_item rows showing author, text, time, like count,
 * profile picture and a like toggle. getView starts a Picasso load of the profile picture while a
 * progress bar spins, and either callback hides the bar. Taps on the like area go to the
 * CommentListAdapterListener with the bound item and its position. The caller therefore owns the
 * like or unlike action and any refresh of the list.
 */
package com.elladex.slidingsocial.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.been.Comment_feed_bean;
import com.elladex.slidingsocial.common.Slidingsocialapplication;

import java.util.List;

public class DashboardlistAdapter extends BaseAdapter {

    /**
     * Taken from the application singleton when the adapter is created, and fetched again in
     * getView if still null.
     */
    ImageLoader imageLoader = Slidingsocialapplication.getInstance().getImageLoader();
    CommentListAdapterListener listener;
    private LayoutInflater inflater;
    private Activity activity;
    private List<Comment_feed_bean> commentItems;
    Context context;

    /**
     * Implemented by the host to act on a like tap; it receives the bound item and its list
     * position.
     */
    public interface CommentListAdapterListener {
        void oncommentlikeselected(Comment_feed_bean commentitem, int pos);
    }

    public DashboardlistAdapter(Activity activity, List<Comment_feed_bean> commentItems, CommentListAdapterListener listener) {
        this.activity = activity;
        this.commentItems = commentItems;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return commentItems.size();
    }

    @Override
    public Object getItem(int location) {
        return commentItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Any exception while binding, such as a null getUserslike value, is printed and the
        // partly bound view is returned. A recycled row can then keep its earlier like icon and
        // click handler.
        try {

            // Copied into a final local so the click listener below can capture it.
            final int pos = position;

            if (inflater == null) {
                inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            }

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.comment_list_item, null);

            }

            // Font face for instance

            Typeface robobold = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Bold.ttf");
            Typeface robolight = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Light.ttf");

            if (imageLoader == null) {
                imageLoader = Slidingsocialapplication.getInstance().getImageLoader();
            }

            final TextView cmt_profile_name = (TextView) convertView.findViewById(R.id.comment_profile_name);
            final TextView cmt_txt = (TextView) convertView.findViewById(R.id.comment_text);

            final TextView cmt_like_status_txt = (TextView) convertView.findViewById(R.id.comment_like_txt);
            final TextView cmt_time = (TextView) convertView.findViewById(R.id.comment_time);
            final TextView cmt_like_count = (TextView) convertView.findViewById(R.id.cmt_like_count);

            final ImageView profilePic = (ImageView) convertView.findViewById(R.id.comment_profile_image);
            final ImageView cmt_like_img = (ImageView) convertView.findViewById(R.id.comment_like_image);
            final LinearLayout cmt_like_layout = (LinearLayout) convertView.findViewById(R.id.cmt_like_layout);

            cmt_profile_name.setTypeface(robobold);
            cmt_txt.setTypeface(robolight);
            cmt_like_count.setTypeface(robolight);
            cmt_like_status_txt.setTypeface(robolight);
            cmt_time.setTypeface(robolight);

            final ProgressBar pb = (ProgressBar) convertView.findViewById(R.id.cmt_progressBar);
            // Shown before each load, so a recycled row whose bar was hidden spins again until a
            // callback below fires.
            pb.setVisibility(View.VISIBLE);

            final Comment_feed_bean item = commentItems.get(position);

            cmt_profile_name.setText(item.getFromusername());
            cmt_txt.setText(item.getCmt_message());
            cmt_time.setText(item.getCreated_time());
            // A count of "0", the literal string "null" or a real null shows a blank so the row has
            // no zero.
            if (item.getLikes() == null || item.getLikes().equals("0") || item.getLikes().equals("null")) {
                cmt_like_count.setText(" ");
            } else {
                // Any other value, such as "12", is shown exactly as given.
                cmt_like_count.setText(item.getLikes());
            }

            // Picasso loads asynchronously, and the callbacks fire after getView has returned.
            // They only hide this row's progress bar.
            Picasso.with(activity).load(item.getProfileimg()).into(profilePic, new Callback() {

                @Override
                public void onSuccess() {

                    pb.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    pb.setVisibility(View.GONE);

                }
            });

            // Set visible on each call so a recycled row never keeps the like area hidden.
            cmt_like_layout.setVisibility(View.VISIBLE);

            // Only the exact string "Unlike" selects the unlike_new icon and label. Any other
            // value, including a different case, shows the Like state.
            if (item.getUserslike().equals("Unlike")) {
                cmt_like_img.setImageResource(R.drawable.unlike_new);
                cmt_like_status_txt.setText("Unlike");

            } else {
                cmt_like_img.setImageResource(R.drawable.like);
                cmt_like_status_txt.setText("Like");
            }

            // The new listener replaces a recycled row's old one, so a tap always reports the item
            // bound last.
            cmt_like_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Called with no null check on listener.
                    listener.oncommentlikeselected(item, pos);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
