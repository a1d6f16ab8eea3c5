/*
 * A parameterized Robolectric test that runs the same checks against every Matrixlist binder. Each
 * parameter holds a display name, a factory that builds the binder around this instance's RowHost,
 * and the id of the view holding the title, which is text_question for the question row. The
 * checks cover texts, account and detail navigation, the follow label and callback of the "more"
 * dialog, review labels and colours, the badge, and the statistics switch.
 * ServerConfig.showStatistics is static, so it is restored after every test.
 */
package com.ixnevex.matrixnum;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.binder.Class0ImageBinder;
import com.ixnevex.matrixnum.binder.ClassAtlasBinder;
import com.ixnevex.matrixnum.binder.ClassImgTBinder;
import com.ixnevex.matrixnum.binder.ClassLiveBinder;
import com.ixnevex.matrixnum.binder.ClassRightBinder;
import com.ixnevex.matrixnum.binder.ClassVideoBinder;
import com.ixnevex.matrixnum.binder.QaListBinder;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.utils.JumpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.Function;

import me.drakeet.multitype.ItemViewBinder;

import static com.ixnevex.matrixnum.RowHost.item;
import static com.ixnevex.matrixnum.RowHost.nextStarted;
import static com.ixnevex.matrixnum.RowHost.text;
import static com.ixnevex.matrixnum.RowHost.visibility;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** What every Matrixlist row shows and where its taps go, for each binder. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MatrixRowsTest {

    /**
     * "{0}" names each run after its first element, for example
     * rowShowsTheItemAndSendsItsTaps[ClassLive].
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> binders() {
        return Arrays.asList(
                kind("Class0Image", host -> new Class0ImageBinder(host, 0), R.id.tv_title),
                kind("ClassAtlas", host -> new ClassAtlasBinder(host, 0), R.id.tv_title),
                kind("ClassImgT", host -> new ClassImgTBinder(host, 0), R.id.tv_title),
                kind("ClassLive", host -> new ClassLiveBinder(host, 0), R.id.tv_title),
                kind("ClassRight", host -> new ClassRightBinder(host, 0), R.id.tv_title),
                kind("ClassVideo", host -> new ClassVideoBinder(host, 0), R.id.tv_title),
                kind("QaList", host -> new QaListBinder(host, 0, 7), R.id.text_question));
    }

    /**
     * The array order must match the constructor's parameters, since the runner passes each array
     * to it positionally.
     */
    private static Object[] kind(String name, Function<RowHost, ItemViewBinder<Matrixlist, ?>> binder, int titleId) {
        return new Object[]{name, binder, titleId};
    }

    private final String name;
    private final Function<RowHost, ItemViewBinder<Matrixlist, ?>> binder;
    private final int titleId;
    /**
     * JUnit creates a new instance for each test, so host.states and host.refreshed start empty
     * every time.
     */
    private final RowHost host = new RowHost();

    public MatrixRowsTest(String name, Function<RowHost, ItemViewBinder<Matrixlist, ?>> binder, int titleId) {
        this.name = name;
        this.binder = binder;
        this.titleId = titleId;
    }

    @After
    public void showStatistics() {
        // Resets the switch that the second test sets to 0, even if an assertion failed.
        ServerConfig.showStatistics = 1;
    }

    @Test
    public void rowShowsTheItemAndSendsItsTaps() {
        // The expected values below are the ones RowHost.item fills in, with matrix id 7 and a url
        // ending in 42.
        Matrixlist item = item();
        View row = RowHost.row(binder.apply(host), item);
        assertEquals("城市频道", text(row, R.id.text_from));
        assertEquals("2026-12-15 09:30", text(row, R.id.start_time));
        assertEquals("周末图书馆开放", text(row, titleId));
        assertEquals("5", text(row, R.id.text_share));
        assertEquals("4", text(row, R.id.text_msg));
        assertEquals("6", text(row, R.id.text_collection));

        // The logo opens the account page by explicit component, passing matrix_id 7.
        row.findViewById(R.id.iv_icon).performClick();
        Intent account = nextStarted();
        assertEquals(PersonalMatrixActivity.class.getName(), account.getComponent().getClassName());
        assertEquals(7, account.getIntExtra("matrix_id", 0));

        // A live row opens the short-video list by action. Every other row opens its url with
        // ACTION_VIEW.
        row.performClick();
        Intent opened = nextStarted();
        if (name.equals("ClassLive")) {
            assertEquals(JumpUtils.ACTION_SHORT_LIST, opened.getAction());
            assertEquals(Arrays.asList(42, 9, 1, 42, 1), Arrays.asList(opened.getIntExtra("id", 0),
                    opened.getIntExtra("type", 0), opened.getIntExtra("page", 0),
                    opened.getIntExtra("plate_id", 0), opened.getIntExtra("source", 0)));
        } else {
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(Uri.parse("https://news.invalid/42"), opened.getData());
        }

        // host.states is empty, so account 7 reads as 0 and the menu offers 关注. Choosing it makes
        // the binder report the new state 1 to the host.
        row.findViewById(R.id.image_more).performClick();
        AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"关注"}, shadowOf(more).getItems());
        shadowOf(more).clickOnItem(0);
        assertEquals(Arrays.asList(1), host.refreshed);

        // The default item is a returned one, so tapping its state label shows the note.
        row.findViewById(R.id.content_state).performClick();
        assertEquals("图片不清晰", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void reviewStateStatisticsBadgeAndFollowStateFollowTheItem() {
        // Status 1 shows the 待审核 label in orange and hides the caveat icon. identify 1 shows the
        // badge. Tapping a pending label opens no dialog.
        Matrixlist pending = item();
        pending.status = 1;
        pending.identify = 1;
        pending.typeIcon = "badge.png";
        View row = RowHost.row(binder.apply(host), pending);
        TextView state = row.findViewById(R.id.content_state);
        assertEquals("待审核", state.getText().toString());
        assertEquals(Color.parseColor("#FFB24F"), state.getCurrentTextColor());
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(View.GONE, visibility(row, R.id.image_caveat));
        assertEquals(View.VISIBLE, visibility(row, R.id.image_identify));
        assertEquals(View.VISIBLE, visibility(row, R.id.linear_statistics));
        state.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A returned item shows its label in red with the caveat icon. Even with identify 1, the
        // badge stays hidden.
        Matrixlist returned = item();
        returned.identify = 1;
        row = RowHost.row(binder.apply(host), returned);
        state = row.findViewById(R.id.content_state);
        assertEquals("审核退回", state.getText().toString());
        assertEquals(Color.parseColor("#FF4F4F"), state.getCurrentTextColor());
        assertEquals(View.VISIBLE, visibility(row, R.id.image_caveat));
        assertEquals(View.GONE, visibility(row, R.id.image_identify));

        // Status 2 hides both the label and the caveat, and statistics 0 hides the counts. A
        // stored state of 1 turns the menu into 取消关注, and choosing it reports 0.
        ServerConfig.showStatistics = 0;
        Matrixlist published = item();
        published.status = 2;
        host.states.put(7, 1);
        row = RowHost.row(binder.apply(host), published);
        assertEquals(View.GONE, visibility(row, R.id.content_state));
        assertEquals(View.GONE, visibility(row, R.id.image_caveat));
        assertEquals(View.GONE, visibility(row, R.id.linear_statistics));
        row.findViewById(R.id.image_more).performClick();
        AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"取消关注"}, shadowOf(more).getItems());
        shadowOf(more).clickOnItem(0);
        assertEquals(Arrays.asList(0), host.refreshed);
    }
}
