/*
 * Presenter that fetches a special's detail and content pages through SpecialData and passes the
 * results to an ISpecialView1. Each content response becomes two lists. getConformlist groups the
 * items by column key in specialMap and flattens the groups, each usually led by a synthetic
 * header item. getCloumnList collects the distinct column keys with their URLs. specialMap is
 * cleared only for a first page, so a further page is merged into the earlier groups, and
 * keyCountlist, rebuilt on each flatten, lets getComparisonKeyCount turn a column name into its
 * position in the flattened list.
 */
package com.zenbefen.android.factory.vp;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialFloatColumnBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.views.ISpecialData;
import com.zenbefen.android.factory.views.SpecialData;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class SpecialPresenter1 {
    private ISpecialData iSpecialData;
    private ISpecialView1 iSpecialView;
    /**
     * One entry per group of the last flattened list, in the same order: the group's header item,
     * or a placeholder that holds only the group size when no header was made.
     */
    private List<SpecialContent> keyCountlist = new ArrayList<>();
    /**
     * Distinct column entries in first-seen order; this list and keyList are kept across
     * responses, so each key is added once.
     */
    private List<SpecialFloatColumnBean> gridList = new ArrayList<>();
    private List<String> keyList = new ArrayList<>();
    /**
     * Column key to that column's items, in the order each key was first seen. The map is
     * synchronized.
     */
    public Map<String, List<SpecialContent>> specialMap = Collections.synchronizedMap(new LinkedHashMap<String, List<SpecialContent>>());

    /**
     * The data source is built here from the database, request helper, context and parameters
     * given.
     */
    public SpecialPresenter1(ISpecialView1 iSpecialView, FinalDb db, DataRequestUtil dataRequestUtil, Context mContext, Map<String, String> param) {
        iSpecialData = new SpecialData(db, dataRequestUtil, mContext, param);
        this.iSpecialView = iSpecialView;
    }

    public void getSpecialDetail(String specialId) {
        iSpecialData.getSpecialDetail(specialId, new SpecialData.getDetailListener() {
            @Override
            public void initSpecialDetail(SpecialSlideBean specialSlideBean) {
                iSpecialView.specialDetailSuccess(specialSlideBean);
            }

            @Override
            public void initError() {
                iSpecialView.specialDetailError();
            }
        });
    }

    public void getSpecialContent(String id, int offset, int type, int special_style) {
        iSpecialData.getSpecialList(id, offset, type, special_style, new SpecialData.getContentListener() {

            @Override
            public void initSpecialContent(List<SpecialContent> specialContentMainList) {
                // A first page drops all earlier groups before flattening.
                specialMap.clear();
                iSpecialView.specialContentSuccess(getConformlist(specialContentMainList), getCloumnList(specialContentMainList));
            }

            @Override
            public void initMoreSpecialContent(List<SpecialContent> specialContentMainList) {
                // specialMap still holds the earlier pages, so the list passed on contains every
                // group so far, not only the new items.
                iSpecialView.specialMoreContentSuceess(getConformlist(specialContentMainList), getCloumnList(specialContentMainList));
            }

            @Override
            public void initError() {
                iSpecialView.specialContentError();
            }
        });
    }

    private List<SpecialFloatColumnBean> getCloumnList(List<SpecialContent> specialContentMainList) {
        for (int i = 0; i < specialContentMainList.size(); i++) {
            SpecialContent specialContent = specialContentMainList.get(i);
            String key = specialContent.getSpecialContentColumn();
            String special_column_url = specialContent.getSpecial_column_url();
            // Items whose column is null or the text "null" add no column entry.
            if (key == null || TextUtils.equals(key, "null"))
                continue;
            // A key already seen keeps the URL of its first item; the same gridList object is
            // returned each time.
            if (!keyList.contains(key)) {
                SpecialFloatColumnBean bean = new SpecialFloatColumnBean();
                bean.setKey(key);
                bean.setSpecial_column_url(special_column_url);
                gridList.add(bean);
                keyList.add(key);
            }

        }

        return gridList;
    }

    /**
     * Appends each item to its column's group, then walks the groups in order. Each group gives
     * its header, if any, then its items, plus one keyCountlist entry.
     */
    private ArrayList<SpecialContent> getConformlist(List<SpecialContent> specialContentMainList) {
        ArrayList<SpecialContent> conformList = new ArrayList<>();
        keyCountlist.clear();
        for (int i = 0; i < specialContentMainList.size(); i++) {
            SpecialContent specialContent = specialContentMainList.get(i);
            String key = specialContent.getSpecialContentColumn();
            // A null key is a valid key here, so items with no column form one group of their own.
            if (specialMap.containsKey(key)) {
                // the group's last item so far is no longer its last
                specialMap.get(key).get(specialMap.get(key).size() - 1).setLastItem(false);
                specialMap.get(key).add(specialContent);
            } else {
                List<SpecialContent> specialContents = new ArrayList<>();
                specialContents.add(specialContent);
                specialMap.put(key, specialContents);
            }
        }
        for (Map.Entry<String, List<SpecialContent>> entry : specialMap.entrySet()) {
            String key = entry.getKey();
            int headers = keyCountlist.size();
            // A header item has cssid "special_header", the key as column name, the group's column
            // id and column number, and list_num equal to the group size; the group's last item is
            // flagged as last.
            if (key != null) {
                SpecialContent headerContent = new SpecialContent();
                headerContent.setColumn_name(key);
                headerContent.setCssid("special_header");
                List<SpecialContent> headerlist = entry.getValue();
                if (headerlist != null && headerlist.size() > 0) {
                    SpecialContent specialContent = headerlist.get(0);
                    // For the column named "null", a header is made only when column_num is at
                    // least 4 and larger than the group, e.g. 6 with 3 items; 4 with 4 items gets
                    // none.
                    if ("null".equals(key)) {
                        int columnNum = ConvertUtils.toInt(specialContent.getColumn_num());
                        if (columnNum > headerlist.size() && columnNum >= 4) {
                            headerContent.setColumnId(specialContent.getColumnId());
                            headerContent.setColumn_num(specialContent.getColumn_num());
                            int size = headerlist.size();
                            headerContent.setList_num(size);
                            headerlist.get(size - 1).setLastItem(true);
                            conformList.add(headerContent);
                            keyCountlist.add(headerContent);
                        }
                    } else {
                        headerContent.setColumnId(specialContent.getColumnId());
                        headerContent.setColumn_num(specialContent.getColumn_num());
                        int size = headerlist.size();
                        headerContent.setList_num(size);
                        headerlist.get(size - 1).setLastItem(true);
                        conformList.add(headerContent);
                        keyCountlist.add(headerContent);
                    }
                }
            }
            // Items are added even when no header was created, including for a null key. Such a
            // group is still counted, as an entry that is no header, for the positions after it.
            if (keyCountlist.size() == headers) {
                SpecialContent groupContent = new SpecialContent();
                groupContent.setList_num(entry.getValue().size());
                keyCountlist.add(groupContent);
            }
            conformList.addAll(entry.getValue());
        }


        return conformList;


    }

    /**
     * Returns the flattened position of a column's header by summing each earlier group's item
     * count plus one for its header, if it has one. For example, earlier headed groups of 3 and 5
     * give 4 + 6 = 10. A key that is unknown, empty or at index 0 gives 0.
     */
    public int getComparisonKeyCount(String key) {
        int headerPosition = 0;
        int keyIndex = 0;
        if (keyCountlist != null && keyCountlist.size() > 0) {
            for (int i = 0; i < keyCountlist.size(); i++) {
                SpecialContent column = keyCountlist.get(i);
                // An empty key never matches, and when several entries share a name the last one
                // wins.
                if (!TextUtils.isEmpty(key) && TextUtils.equals(key, column.getColumn_name())) {
                    keyIndex = i;
                }

            }
            if (keyIndex != 0) {
                for (int i = keyIndex; i > 0; i--) {
                    // A group with no header adds only its size, so for a key at index 2, a
                    // headerless group of 4 followed by a headed group of 2 gives 4 + 3 = 7.
                    headerPosition += (keyCountlist.get(i - 1).getList_num() + ("special_header".equals(keyCountlist.get(i - 1).getCssid()) ? 1 : 0));
                }

            }
        }
        return headerPosition;
    }
}
