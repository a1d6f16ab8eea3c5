/*
 * Robolectric tests of how binders hide or fill the title and picture views from a row's title and
 * thumbnail, and of what a question row does on a tap when it has no url. GlideUtils is statically
 * mocked around every test, so no image loads, and each verification checks that a path reached
 * one particular ImageView. Each row comes from RowHost.row, from an item built by RowHost.item
 * with one field changed.
 */
package com.ixnevex.matrixnum;

import android.view.View;
import android.widget.ImageView;

import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.binder.Class0ImageBinder;
import com.ixnevex.matrixnum.binder.ClassAtlasBinder;
import com.ixnevex.matrixnum.binder.ClassImgTBinder;
import com.ixnevex.matrixnum.binder.ClassRightBinder;
import com.ixnevex.matrixnum.binder.ClassVideoBinder;
import com.ixnevex.matrixnum.binder.QaListBinder;
import com.ixnevex.matrixnum.utils.GlideUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;

import static com.ixnevex.matrixnum.RowHost.item;
import static com.ixnevex.matrixnum.RowHost.nextStarted;
import static com.ixnevex.matrixnum.RowHost.row;
import static com.ixnevex.matrixnum.RowHost.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.mockStatic;

/** What the binders show or hide for a row's title, pictures and url. */
@RunWith(RobolectricTestRunner.class)
public class ImageRulesTest {
    /**
     * Passed to every binder as its BinderViewCallBack.
     */
    private final RowHost host = new RowHost();
    private MockedStatic<GlideUtils> glide;

    @Before
    public void watchImageLoads() {
        // Static mocks are per-thread and must be closed. Leaving one open makes the next
        // mockStatic of GlideUtils fail.
        glide = mockStatic(GlideUtils.class);
    }

    @After
    public void stopWatching() {
        glide.close();
    }

    /**
     * Returns the default item with only thumbnail replaced, so each case differs in one field.
     */
    private static Matrixlist with(String thumbnail) {
        Matrixlist item = item();
        item.thumbnail = thumbnail;
        return item;
    }

    private void verifyLoaded(String url, ImageView imageView) {
        // same() matches by identity, so a load into the wrong slot fails the check even when the
        // url is right.
        glide.verify(() -> GlideUtils.nornalImage(any(), eq(url), same(imageView)));
    }

    @Test
    public void atlasStripShowsOneSlotAPath() {
        // A null thumbnail hides the whole strip with GONE.
        assertEquals(View.GONE, visibility(row(new ClassAtlasBinder(host, 0), with(null)), R.id.linear_image));

        View one = row(new ClassAtlasBinder(host, 0), with("a.png"));
        assertEquals(View.VISIBLE, visibility(one, R.id.linear_image));
        verifyLoaded("a.png", one.findViewById(R.id.image1));
        // Unused slots are INVISIBLE, not GONE, so they keep their space and the filled slots
        // don't stretch.
        assertEquals(View.INVISIBLE, visibility(one, R.id.image2));
        assertEquals(View.INVISIBLE, visibility(one, R.id.image3));

        View two = row(new ClassAtlasBinder(host, 0), with("a.png,b.png"));
        // Paths fill the slots in order. With two paths, the second loads into image2 and image3
        // stays invisible.
        verifyLoaded("b.png", two.findViewById(R.id.image2));
        assertEquals(View.VISIBLE, visibility(two, R.id.image2));
        assertEquals(View.INVISIBLE, visibility(two, R.id.image3));

        View three = row(new ClassAtlasBinder(host, 0), with("a.png,b.png,c.png"));
        verifyLoaded("c.png", three.findViewById(R.id.image3));
        assertEquals(View.VISIBLE, visibility(three, R.id.image3));
    }

    @Test
    public void emptyTitleOrPicturesAreHidden() {
        Matrixlist untitled = item();
        untitled.title = "";
        // An empty title removes the title view. The default title keeps it visible.
        assertEquals(View.GONE, visibility(row(new Class0ImageBinder(host, 0), untitled), R.id.tv_title));
        assertEquals(View.VISIBLE, visibility(row(new Class0ImageBinder(host, 0), item()), R.id.tv_title));

        // An empty string hides the three-image strip just as null does.
        assertEquals(View.GONE, visibility(row(new ClassImgTBinder(host, 0), with("")), R.id.linear_image));
        View three = row(new ClassImgTBinder(host, 0), with("a.png,b.png,c.png"));
        assertEquals(View.VISIBLE, visibility(three, R.id.linear_image));
        verifyLoaded("c.png", three.findViewById(R.id.image3));

        // The right-hand picture is GONE without a path and center-free loaded with nornalImage
        // when one is given.
        assertEquals(View.GONE, visibility(row(new ClassRightBinder(host, 0), with(null)), R.id.image));
        View right = row(new ClassRightBinder(host, 0), with("r.png"));
        assertEquals(View.VISIBLE, visibility(right, R.id.image));
        verifyLoaded("r.png", right.findViewById(R.id.image));
    }

    @Test
    public void videoRowFallsBackToTheUrl() {
        // With an empty thumbnail the video row center-crops the item's url instead. A real path
        // is used as given.
        View fallback = row(new ClassVideoBinder(host, 0), with(""));
        glide.verify(() -> GlideUtils.loadCenCrop(any(), eq("https://news.invalid/42"),
                same(fallback.findViewById(R.id.image_video))));
        View cover = row(new ClassVideoBinder(host, 0), with("v.png"));
        glide.verify(() -> GlideUtils.loadCenCrop(any(), eq("v.png"), same(cover.findViewById(R.id.image_video))));
    }

    @Test
    public void questionRowWithoutUrlIgnoresTaps() {
        Matrixlist question = item();
        question.url = "";
        // An empty url leaves the tap unanswered, so no Activity is started.
        row(new QaListBinder(host, 0, 7), question).performClick();
        assertNull(nextStarted());
    }
}
