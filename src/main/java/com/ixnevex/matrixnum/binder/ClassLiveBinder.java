/*
 * Binds a Matrixlist item to a row inflated from matrix_item_class_live. The row shows a circular
 * logo, a center-cropped thumbnail, the title, source name and time, three counters and a
 * review-state label. onCreateViewHolder inflates the row once, and the LiveViewHolder constructor
 * looks up the views and installs every click listener. onBindViewHolder then fills the views and
 * stores the current item in the holder's matrixlist field, which the listeners read when clicked.
 * Because of that, a recycled holder always acts on the item bound to it last. The viewCallBack
 * and userSelf given to the constructor are shared by every row and forwarded to the options
 * dialog.
 */
package com.ixnevex.matrixnum.binder;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.config.callBack.ViewMsgCallBack;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.ui.dialog.ContentStateDialog;
import com.ixnevex.matrixnum.utils.DialogUtils;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.JumpUtils;
import com.ixnevex.matrixnum.utils.Track;
import com.tenma.ventures.bean.utils.TMSharedPUtil;

import me.drakeet.multitype.ItemViewBinder;

public class ClassLiveBinder extends ItemViewBinder<Matrixlist, ClassLiveBinder.LiveViewHolder> {

    /**
     * Shared by all rows. It supplies the per-matrix state that is passed to the options dialog,
     * and it receives the refresh requested through that dialog's ViewMsgCallBack.
     */
    private BinderViewCallBack viewCallBack;
    /**
     * This binder does not read this value itself; it only forwards it unchanged to
     * DialogUtils.showDialog from every row.
     */
    private int userSelf;


    public ClassLiveBinder(BinderViewCallBack viewCallBack, int userSelf) {
        this.viewCallBack = viewCallBack;
        this.userSelf = userSelf;
    }

    @NonNull
    @Override
    protected LiveViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Passing the parent with false lets the inflater apply the RecyclerView's layout params
        // without attaching the row, because RecyclerView attaches rows itself.
        return new LiveViewHolder(layoutInflater.inflate(R.layout.matrix_item_class_live, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull LiveViewHolder holder, @NonNull Matrixlist matrixlist) {
        // This runs on every bind, so a row that scrolls off screen and back reports its plate_id
        // again.
        Track.showItem(matrixlist.plate_id);
        // This must be set before any click can act on the item, because the listeners installed
        // once in the holder constructor read this field at click time.
        holder.matrixlist = matrixlist;

        GlideUtils.loadCircleImage(holder.itemView.getContext(), matrixlist.matrix_logo, holder.iv_icon);
        GlideUtils.loadCenCrop(holder.itemView.getContext(), matrixlist.thumbnail, holder.image_short);
        // The badge needs identify == 1 and a non-empty typeIcon. Both branches set visibility
        // because holders are recycled; without the else, a badge from an earlier item would stay
        // on a row that has none.
        if (matrixlist.identify == 1 && !TextUtils.isEmpty(matrixlist.typeIcon)) {
            GlideUtils.loadCircleImage(holder.itemView.getContext(), matrixlist.typeIcon, holder.image_identify);
            holder.image_identify.setVisibility(View.VISIBLE);
        } else {
            holder.image_identify.setVisibility(View.GONE);
        }
        holder.start_time.setText(matrixlist.create_time);
        holder.text_from.setText(matrixlist.matrix_name);
        holder.tv_title.setText(matrixlist.title);
        holder.text_msg.setText(String.valueOf(matrixlist.comment_num));
        // The share counter shows shares plus forwards. For example, share_num 4 and forward_num 2
        // display "6".
        holder.text_share.setText(String.valueOf(matrixlist.share_num + matrixlist.forward_num));
        holder.text_collection.setText(String.valueOf(matrixlist.like_num));
        // The flag is read from static ServerConfig on each bind, so a change only shows on rows
        // bound afterwards.
        if (ServerConfig.showStatistics == 1) {
            holder.linearStatistics.setVisibility(View.VISIBLE);
        } else {
            holder.linearStatistics.setVisibility(View.GONE);
        }


        // Status 1 shows the pending-review label without the warning icon. Status 3 shows the
        // review-returned label with the icon. Any other status hides both, and every branch sets
        // both views so a recycled row never keeps an old label.
        if (matrixlist.status == 1) {
            holder.content_state.setText("待审核");
            holder.content_state.setTextColor(Color.parseColor("#FFB24F"));
            holder.content_state.setVisibility(View.VISIBLE);
            holder.image_caveat.setVisibility(View.GONE);
        } else if (matrixlist.status == 3) {
            holder.content_state.setText("审核退回");
            holder.content_state.setTextColor(Color.parseColor("#FF4F4F"));
            holder.content_state.setVisibility(View.VISIBLE);
            holder.image_caveat.setVisibility(View.VISIBLE);
        } else {
            holder.content_state.setVisibility(View.GONE);
            holder.image_caveat.setVisibility(View.GONE);
        }

    }


    /**
     * Holds the row's looked-up views together with the item last bound to it.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {

        public LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            image_identify = itemView.findViewById(R.id.image_identify);
            text_from = itemView.findViewById(R.id.text_from);
            start_time = itemView.findViewById(R.id.start_time);
            image_more = itemView.findViewById(R.id.image_more);
            tv_title = itemView.findViewById(R.id.tv_title);
            image_short = itemView.findViewById(R.id.image_short);
            text_msg = itemView.findViewById(R.id.text_msg);
            text_share = itemView.findViewById(R.id.text_share);
            text_collection = itemView.findViewById(R.id.text_collection);
            linearStatistics = itemView.findViewById(R.id.linear_statistics);
            content_state = itemView.findViewById(R.id.content_state);
            image_caveat = itemView.findViewById(R.id.image_caveat);

            // The source name takes the theme color string stored through TMSharedPUtil.
            // Color.parseColor throws IllegalArgumentException if that string is not a recognized
            // color.
            text_from.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext())));
            // Opens the options dialog with the item's matrix_id, type, plate_id and status, the
            // current user id, userSelf, and the callback's state for this matrix.
            image_more.setOnClickListener(view -> {

                DialogUtils.getInstance().showDialog(itemView.getContext(), matrixlist.matrix_id, ServerConfig.getUserId(itemView.getContext()),
                        matrixlist.type, matrixlist.plate_id, userSelf, matrixlist.status, viewCallBack.getState(matrixlist.matrix_id), new ViewMsgCallBack() {
                            @Override
                            public void onRefresh() {
                                // Flips the state read back from the callback: 0 becomes 1, and
                                // any other value becomes 0.
                                viewCallBack.onRefreshView(viewCallBack.getState(matrixlist.matrix_id) == 0 ? 1 : 0);
                            }

                        });
            });

            // Opens PersonalMatrixActivity for the item's author, passing matrix_id under the
            // "matrix_id" extra.
            iv_icon.setOnClickListener(view -> {

                Intent intent = new Intent(itemView.getContext(), PersonalMatrixActivity.class);
                intent.putExtra("matrix_id", matrixlist.matrix_id);
                itemView.getContext().startActivity(intent);
            });

            itemView.setOnClickListener(view -> {
                // A tap on the row body goes through JumpUtils.Jump2ShortList, passing the item's
                // plate_id in two argument positions. The other two binders in this package use
                // Jump2Details here instead.
                JumpUtils.Jump2ShortList(itemView.getContext(), matrixlist.plate_id, 9, 1, matrixlist.plate_id, 1);
            });

            // Only status 3 rows open ContentStateDialog with the item's note. On a status 1 row
            // the label is visible, but tapping it does nothing.
            content_state.setOnClickListener(view -> {
                if (matrixlist.status == 3) {
                    ContentStateDialog contentStateDialog = new ContentStateDialog();
                    contentStateDialog.showDialog(matrixlist.note, itemView.getContext());
                }
            });

        }

        private ImageView iv_icon;
        private ImageView image_identify;
        private TextView text_from;
        private TextView start_time;
        private ImageView image_more;
        private TextView tv_title;
        private ImageView image_short;
        private TextView text_msg;
        private TextView text_share;
        private TextView text_collection;
        /**
         * Written by onBindViewHolder, and null until the first bind.
         */
        private Matrixlist matrixlist;
        private LinearLayout linearStatistics;
        private TextView content_state;
        private ImageView image_caveat;
    }
}
