/*
 * Feeds JSON strings to SpecialListJsonUtil and checks the beans it builds. Picture addresses are
 * joined from their host, dir, filepath and filename parts. Slides are kept even when no list or
 * detail entries come with them. The static showColumn switch decides whether some column names
 * come back as the text "null".
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SpecialListJsonUtilTest {
    /**
     * Picture object shared by the fixtures; its parts are concatenated as given, host then dir,
     * filepath and filename, which the assertions expect as the image address.
     */
    static final String PIC = "{\"host\":\"http://img/\",\"dir\":\"a/\",\"filepath\":\"b/\",\"filename\":\"c.jpg\"}";

    @Test
    public void parsesDetailWithSlidesAndContentWithColumns() throws Exception {
        SpecialSlideBean detail = SpecialListJsonUtil.getSpecialDetail("{\"slide\":[{\"title\":\"S1\",\"id\":\"9\",\"link\":\"http://x/?a=1\","
                + "\"module_id\":\"news\",\"indexpic\":" + PIC + "}],\"detail\":[{\"id\":\"7\",\"name\":\"Topic\",\"brief\":\"B\","
                + "\"content_url\":\"http://c/\",\"top_pic\":" + PIC + ",\"summary\":[{\"id\":\"1\",\"title\":\"T\",\"content\":\"C\"}]}]}");
        // A slide's picture becomes its content and its link becomes the out link. A detail
        // entry's top_pic becomes getImgUrl, and its summary array keeps each content.
        assertEquals("http://img/a/b/c.jpg", detail.getSlideImgs().get(0).getContent());
        assertEquals("http://x/?a=1", detail.getSlideImgs().get(0).getOutLink());
        SpecialBean item = detail.getList().get(0);
        assertEquals("Topic", item.getTitle());
        assertEquals("http://img/a/b/c.jpg", item.getImgUrl());
        assertEquals("C", item.getSummary()[0].getContent());
        // slides without any list or detail entries are kept
        assertEquals("S2", SpecialListJsonUtil.getSpecialList("{\"slide\":[{\"title\":\"S2\"}]}").getSlideImgs().get(0).getTitle());
        SpecialSlideBean slidesOnly = SpecialListJsonUtil.getSpecialDetail("{\"slide\":[{\"title\":\"S3\"}]}");
        assertEquals("S3", slidesOnly.getSlideImgs().get(0).getTitle());
        assertEquals(0, slidesOnly.getList().size());

        String content = "[{\"id\":\"1\",\"title\":\"A\",\"special_content_column\":\"News\",\"indexpic\":" + PIC + "},"
                + "{\"id\":\"2\",\"title\":\"B\",\"special_content_column\":\"默认栏目\",\"video\":{\"host\":\"h\",\"dir\":\"d\",\"filepath\":\"f\",\"filename\":\"v.mp4\"}},"
                + "{\"id\":\"3\",\"title\":\"C\",\"special_content_column\":\" \"}]";
        // setShowColumn is static state that applies to every later call. With false, the second
        // item's column and the blank one read back as the string "null" while "News" is kept.
        // Setting it true again shows the second item's own column name returned unchanged.
        SpecialListJsonUtil.setShowColumn(false);
        ArrayList<SpecialContent> list = SpecialListJsonUtil.getSpecialContent(content);
        assertEquals("News", list.get(0).getSpecialContentColumn());
        assertEquals("http://img/a/b/c.jpg", list.get(0).getImgUrl());
        assertEquals("null", list.get(1).getSpecialContentColumn());
        // Video parts are joined differently from pictures: host and dir, then a slash, then
        // filepath and filename.
        assertEquals("hd/fv.mp4", list.get(1).getVideo());
        assertEquals("null", list.get(2).getSpecialContentColumn());
        // An item without indexpic gets a null image address, not an empty one.
        assertNull(list.get(2).getImgUrl());
        SpecialListJsonUtil.setShowColumn(true);
        assertEquals("默认栏目", SpecialListJsonUtil.getSpecialContent(content).get(1).getSpecialContentColumn());
    }
}
