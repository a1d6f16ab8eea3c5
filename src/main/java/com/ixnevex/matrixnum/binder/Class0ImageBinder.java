/*
 * Binds one feed entry to a row showing the account avatar, an optional badge, the name, the time,
 * the title, counters and review status, but no thumbnail pictures. The multitype adapter calls
 * onCreateViewHolder once per recycled row and onBindViewHolder for each entry shown. The holder
 * keeps the last bound entry in its matrixlist field, and the click listeners set up in its
 * constructor read that field, so they act on whatever entry the row currently shows. The
 * viewCallBack and userSelf given to the constructor are shared by every row and passed into the
 * more-actions dialog.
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

public class Class0ImageBinder extends ItemViewBinder<Matrixlist, Class0ImageBinder.Image0ViewHolder> {
    /**
     * Shared by all rows: asked for an account's state when the more-actions dialog opens, and
     * told to refresh when that dialog reports a change.
     */
    private BinderViewCallBack viewCallBack;
    /**
     * Passed unchanged to the more-actions dialog from every row; this binder does nothing else
     * with it.
     */
    private int userSelf = 0;
    public Class0ImageBinder(BinderViewCallBack viewCallBack, int userSelf){
        this.viewCallBack = viewCallBack;
        this.userSelf = userSelf;
    }
    @NonNull
    @Override
    protected Class0ImageBinder.Image0ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only so the layout params can resolve.
        return new Class0ImageBinder.Image0ViewHolder(inflater.inflate(R.layout.matrix_item_zero_img, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Class0ImageBinder.Image0ViewHolder holder, @NonNull Matrixlist item) {
        // Runs on every bind, so an entry that scrolls away and back is reported again.
        Track.showItem(item.plate_id);
        // This must be stored before any click can happen, because the holder's listeners read
        // this field rather than a captured item.
        holder.matrixlist = item;
        GlideUtils.loadCircleImage(holder.itemView.getContext(),item.matrix_logo,holder.iv_icon);
        // Each branch here sets visibility both ways because rows are recycled; without the else,
        // a badge left over from the previous entry would stay on screen. The badge needs identify
        // == 1 and a non-empty icon URL, so identify 1 with an empty typeIcon still hides it.
        if (item.identify == 1 && !TextUtils.isEmpty(item.typeIcon)) {
            GlideUtils.loadCircleImage(holder.itemView.getContext(), item.typeIcon, holder.image_identify);
            holder.image_identify.setVisibility(View.VISIBLE);
        }else{
            holder.image_identify.setVisibility(View.GONE);
        }
        holder.start_time.setText(item.create_time);
        holder.text_from.setText(item.matrix_name);
        // An empty or null title removes the title view from the layout instead of leaving a blank
        // line.
        if (!TextUtils.isEmpty(item.title)) {
            holder.tv_title.setText(item.title);
            holder.tv_title.setVisibility(View.VISIBLE);
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }
        holder.text_msg.setText(String.valueOf(item.comment_num));
        // Shares and forwards are summed into one counter; for example, share_num 3 and
        // forward_num 2 show as 5.
        holder.text_share.setText(String.valueOf(item.share_num +item.forward_num));
        holder.text_collection.setText(String.valueOf(item.like_num));
        // A global switch read at bind time: rows bound after it changes follow the new value,
        // while rows already on screen keep the old one until they are rebound.
        if (ServerConfig.showStatistics == 1) {
            holder.linearStatistics.setVisibility(View.VISIBLE);
        } else {
            holder.linearStatistics.setVisibility(View.GONE);
        }

        //状态：1 = 待审核，3 = 审核退回
        if (item.status == 1) {//待审核
            holder.content_state.setText("待审核");
            holder.content_state.setTextColor(Color.parseColor("#FFB24F"));
            holder.content_state.setVisibility(View.VISIBLE);
            holder.image_caveat.setVisibility(View.GONE);
        } else if (item.status == 3) {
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
     * A non-static inner class, so its listeners can read the binder's viewCallBack and userSelf.
     */
    class Image0ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon, image_identify, image_more;

        private TextView text_from;
        private TextView start_time;
        private TextView tv_title;

        private TextView text_msg;
        private TextView text_share;
        private TextView text_collection;

        private LinearLayout linear_image;

        private LinearLayout linearStatistics;
        /**
         * The entry last bound to this row; it is null until the first onBindViewHolder.
         */
        private Matrixlist matrixlist;
        private TextView content_state;
        private ImageView image_caveat;

        public Image0ViewHolder(View itemView) {
            super(itemView);
            image_more = itemView.findViewById(R.id.image_more);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            image_identify = itemView.findViewById(R.id.image_identify);
            linear_image = itemView.findViewById(R.id.linear_image);

            start_time = itemView.findViewById(R.id.start_time);
            tv_title = itemView.findViewById(R.id.tv_title);

            text_msg = itemView.findViewById(R.id.text_msg);
            text_share = itemView.findViewById(R.id.text_share);
            text_collection = itemView.findViewById(R.id.text_collection);
            text_from = itemView.findViewById(R.id.text_from);
            // The theme colour does not depend on the entry, so it is applied once per created row
            // instead of on every bind.
            text_from.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext())));
            linearStatistics = itemView.findViewById(R.id.linear_statistics);
            content_state = itemView.findViewById(R.id.content_state);
            image_caveat = itemView.findViewById(R.id.image_caveat);
            // The current follow state is read when the dialog opens. onRefresh reads it again and
            // reports the opposite, so 0 becomes 1 and any non-zero value becomes 0.
            image_more.setOnClickListener(v -> DialogUtils.getInstance().showDialog(itemView.getContext()
                    , matrixlist.matrix_id
                    , ServerConfig.getUserId(itemView.getContext())
                    , matrixlist.type
                    , matrixlist.plate_id
                    , userSelf , matrixlist.status, viewCallBack.getState(matrixlist.matrix_id), new ViewMsgCallBack() {
                @Override
                public void onRefresh() {
                    viewCallBack.onRefreshView(viewCallBack.getState(matrixlist.matrix_id) == 0 ? 1 : 0);
                }
            }));
            // Opens the personal page for the bound entry, passing only its matrix_id as an extra.
            iv_icon.setOnClickListener(v -> {
                Intent intent = new Intent(itemView.getContext(), PersonalMatrixActivity.class);
                intent.putExtra("matrix_id", matrixlist.matrix_id);
                itemView.getContext().startActivity(intent);
            });
            itemView.setOnClickListener(v ->
                    JumpUtils.Jump2Details(itemView.getContext(),matrixlist)
            );
            // The label takes clicks for every status, but only status 3 opens a dialog with the
            // entry's note; a click on a status 1 label does nothing.
            content_state.setOnClickListener(v -> {
                if (matrixlist.status == 3) {
                    ContentStateDialog contentStateDialog = new ContentStateDialog();
                    contentStateDialog.showDialog(matrixlist.note, itemView.getContext());
                }
            });
        }
    }
}
