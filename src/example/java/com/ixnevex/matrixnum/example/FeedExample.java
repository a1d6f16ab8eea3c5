/*
 * Builds a Robolectric activity that shows every Matrixlist row binder and a QaListAdapter, prints
 * each row's visible text and saves a screenshot. All seven binders are registered on one
 * MultiTypeAdapter, and a linker picks the binder from each item's type. One BinderViewCallBack,
 * backed by the followStates map, is shared by every binder and by the question adapter, so all
 * rows read the same follow states. The two lists are stacked and attached, and the main looper is
 * idled so they lay out their rows. The laid-out rows are then walked for text, and the decor view
 * is drawn into a bitmap, which the native graphics mode turns into real pixels.
 */
package com.ixnevex.matrixnum.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.bean.QuestionResp;
import com.ixnevex.matrixnum.binder.Class0ImageBinder;
import com.ixnevex.matrixnum.binder.ClassAtlasBinder;
import com.ixnevex.matrixnum.binder.ClassImgTBinder;
import com.ixnevex.matrixnum.binder.ClassLiveBinder;
import com.ixnevex.matrixnum.binder.ClassRightBinder;
import com.ixnevex.matrixnum.binder.ClassVideoBinder;
import com.ixnevex.matrixnum.binder.QaListBinder;
import com.ixnevex.matrixnum.binder.adapter.QaListAdapter;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The library's caller in miniature: a screen that shows a feed of every row kind, then a question
 * list, prints what each row shows and writes target/feed-example.png.
 * Run: mvn -q test -Dtest=FeedExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class FeedExample {
    /**
     * An android.resource URI to a mipmap in the library's own package. Every logo and thumbnail
     * uses it, so each image comes from a local resource rather than the network.
     */
    private static final String IMG = "android.resource://com.ixnevex.matrixnum/mipmap/ic_matrix_iv_heart_like";

    @Test
    public void showFeed() throws Exception {
        // setup() drives the activity through create, start and resume, so it has a window that
        // setContentView can fill.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Follow states keyed by matrix id. Nothing here writes to the map, so every account reads
        // as 0 (not followed), and each "more" dialog offers 关注.
        Map<Integer, Integer> followStates = new HashMap<>();
        BinderViewCallBack callBack = new BinderViewCallBack() {
            @Override
            public int getState(int matrixId) {
                // getOrDefault avoids unboxing a null for an unknown id, which would throw a
                // NullPointerException inside the int-returning method.
                return followStates.getOrDefault(matrixId, 0);
            }

            @Override
            public void onRefreshView(int state) {
                // Only prints. No view is rebuilt when a follow state changes.
                System.out.println("follow state now " + state);
            }
        };

        // Each row kind is one value of Matrixlist.type.
        MultiTypeAdapter feedAdapter = new MultiTypeAdapter();
        // Each type's index in this list is the index of its binder in the to(...) call below, so
        // the two orders must stay in step. For example, type 9 is at index 3, which is
        // ClassLiveBinder, and type 11 is at index 6, which is QaListBinder.
        List<Integer> types = Arrays.asList(0, 1, 2, 9, 3, 4, 11);
        // Registers one class to many binders. QaListBinder gets the pair 1 and 7, the same values
        // that setUserSelf gives the question adapter further down.
        feedAdapter.register(Matrixlist.class).to(new Class0ImageBinder(callBack, 0),
                new ClassAtlasBinder(callBack, 0), new ClassImgTBinder(callBack, 0),
                new ClassLiveBinder(callBack, 0), new ClassRightBinder(callBack, 0),
                new ClassVideoBinder(callBack, 0), new QaListBinder(callBack, 1, 7))
                .withLinker((position, item) -> types.indexOf(item.type));
        List<Matrixlist> items = new ArrayList<>();
        // Kept in the same order as types, so titles[3] "直播回放" labels the type 9 row.
        String[] titles = {"纯文字动态", "图集三张", "三张图片", "直播回放", "右侧小图", "视频动态", "社区问答"};
        for (int i = 0; i < types.size(); i++) {
            Matrixlist item = new Matrixlist();
            // Plate ids run from 100 to 106, one per row.
            item.plate_id = 100 + i;
            // Every row belongs to account 7, so they all share one follow state.
            item.matrix_id = 7;
            item.type = types.get(i);
            // Index 1 (the atlas row) gets 3, shown as 审核退回. Index 2 (the three-image row) gets 1,
            // shown as 待审核. Every other row gets 2, which the tests expect to hide the review
            // label.
            item.status = i == 1 ? 3 : i == 2 ? 1 : 2;
            item.matrix_name = "城市频道";
            item.matrix_logo = IMG;
            item.create_time = "2026-12-15 09:0" + i;
            item.title = titles[i];
            // the atlas and three-image rows take comma-separated paths
            item.thumbnail = i == 1 || i == 2 ? IMG + "," + IMG + "," + IMG : IMG;
            item.url = "https://news.invalid/" + i;
            // The counts grow with i, so rows can be told apart. The row at i = 3 shows 3 shares,
            // 6 comments and 9 likes.
            item.share_num = i;
            item.forward_num = 1;
            item.comment_num = 2 * i;
            item.like_num = 3 * i;
            // Every row carries the same note. The tests expect it only in the dialog opened by
            // tapping a returned row's state label.
            item.note = "图片不清晰";
            // Only the type 11 question row gets an answer. The other rows keep null.
            item.answer = item.type == 11 ? "周末开放" : null;
            items.add(item);
        }
        feedAdapter.setItems(items);

        Gson gson = new Gson();
        // Gson parses this JSON leniently (unquoted names, single quotes) and sets the private
        // fields by reflection. The second question leaves answer and url null, and is_like,
        // like_num and the other counts 0. The ArrayList copy gives the adapter a resizable list
        // rather than the fixed-size view that Arrays.asList returns.
        List<QuestionResp.QuestionData> questions = new ArrayList<>(Arrays.asList(
                gson.fromJson("{qa_id:1,matrix_id:7,is_like:1,like_num:5,forward_num:2,comment_num:1,"
                        + "matrix_name:'城市频道',question:'图书馆几点开门？',answer:'九点',create_time:'昨天',"
                        + "url:'https://news.invalid/qa/1'}", QuestionResp.QuestionData.class),
                gson.fromJson("{qa_id:2,matrix_id:7,status:1,matrix_name:'城市频道',question:'公交改线了吗？',"
                        + "create_time:'今天'}", QuestionResp.QuestionData.class)));
        // Shares the same callBack as the feed binders, so question rows read the same follow
        // state for account 7.
        QaListAdapter qaAdapter = new QaListAdapter(questions, activity, callBack);
        qaAdapter.setUserSelf(1, 7);
        // Both listener methods only print the row position they receive.
        qaAdapter.setOnItemLikeListener(new QaListAdapter.OnItemLikeListener() {
            @Override
            public void lickLstener(int position, TextView textView) {
                System.out.println("like question " + position);
            }

            @Override
            public void answerQa(int position) {
                System.out.println("answer question " + position);
            }
        });

        // Stacks the feed list above the question list in one vertical page that becomes the
        // content view.
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(list(activity, feedAdapter));
        page.addView(list(activity, qaAdapter));
        activity.setContentView(page);
        // Runs the pending layout passes. Before this the RecyclerViews have no child rows, and
        // the loop below would print nothing.
        shadowOf(Looper.getMainLooper()).idle();

        // Only rows that are laid out are children, so rows past a list's visible height are not
        // printed.
        for (int i = 0; i < page.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) page.getChildAt(i);
            for (int row = 0; row < list.getChildCount(); row++) {
                StringBuilder shown = new StringBuilder();
                texts(list.getChildAt(row), shown);
                System.out.println("row " + row + ":" + shown);
            }
        }

        // The decor view holds the whole window, so its measured size sets the size of the bitmap.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress fails. The target directory must
        // already exist, as it does after a Maven build, or the stream constructor throws.
        try (FileOutputStream out = new FileOutputStream("target/feed-example.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/feed-example.png");
    }

    /**
     * Wraps an adapter in a vertical RecyclerView. Without a layout manager, a RecyclerView lays
     * out no rows.
     */
    private static RecyclerView list(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        return list;
    }

    /**
     * Depth-first walk that skips any view not VISIBLE along with its whole subtree, and appends
     * each TextView's text in brackets. For example, a row whose only visible texts are its title
     * and "城市频道" adds " [图集三张] [城市频道]", in layout order.
     */
    private static void texts(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            shown.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
