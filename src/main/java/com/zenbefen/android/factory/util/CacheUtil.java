/*
 * Shows a prompt to clear the image cache once the cache directory reaches a size threshold read
 * from configuration, and performs the clearing. showClearCacheDialog exits early unless a
 * threshold is set and the user has not turned the prompt off. The size check then runs on the
 * Context's handler, and the OK button calls clearCache. clearCache starts a ClearCacheTask whose
 * callback runs deleteReadData, which empties the tables of the reading-related bean classes
 * through FinalDb. The "isChecked" shared preference is the only state kept between calls.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.file.ClearCacheTask;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.file.FileSizeHelper;

import java.io.File;

import net.tsz.afinal.db.FinalDb;

/**
 * 缓存工具类
 */
public class CacheUtil {
    public static void showClearCacheDialog(final FinalDb fdb, final Context mContext, final SharedPreferenceService mSharedPreferenceService) {
        // The threshold is text in megabytes under the config key attrs/clearCache, and an empty
        // string stands for an absent key.
        final String cache_size = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/clearCache", "");
        // 0.当cache_size=0时不做任何操作 1.无缓存时不需要提示直接返回 2.如果要需要不提示，直接返回
        if ("0".equals(cache_size) || Util.isEmpty(cache_size) || mSharedPreferenceService.get("isChecked", false)) {
            return;
        } else {
            // The method returns at once, and the size check and dialog run later on the Context's
            // handler after 100 ms.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    String path = Util.getPath() + HGLImageLoader.getCacheDir() + "/";
                    // cache_size 以 MB 为单位
                    if (getFileSize(new File(path)) >= ConvertUtils.toFloat(cache_size) * 1024 * 1024) {
                        final CustomDialog dialog = new CustomDialog(mContext);
                        dialog.setDialogCancleable(false);
                        dialog.addButton(Util.getString(R.string.app_ok),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The cache is cleared first and the preference is written
                                        // afterwards, and only from this button; the cancel button
                                        // leaves "isChecked" unchanged. Once it is stored as true,
                                        // the early return above skips every later call.
                                        clearCache(fdb, mContext);
                                        if (dialog.getChk_no_longer_reminding() != null && dialog.getChk_no_longer_reminding().isChecked()) {
                                            mSharedPreferenceService.put("isChecked", true);
                                        } else {
                                            mSharedPreferenceService.put("isChecked", false);
                                        }
                                    }
                                });
                        dialog.addButton(Util.getString(R.string.app_cancel),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                        dialog.setCheckBox();// 添加显示复选框
                        // The size in the title is measured again from the same path by
                        // FileHelper, so it is formatted separately from the byte count compared
                        // above.
                        dialog.setTitle(mContext.getResources().getString(R.string.cache_toast, FileHelper.getFileSize(new File(path))));
                        dialog.show();
                    }
                }
            }, 100);
        }

    }

    /**
     * With no storage available, the user gets a toast and nothing is deleted; otherwise the task
     * runs and its clearNext callback empties the read-item tables, printing any exception rather
     * than passing it on.
     */
    public static void clearCache(final FinalDb fdb, Context context) {
        if (!Util.hasStorage()) {
            CustomToast.showToast(context, ResourceUtils.getString(R.string.no_sdcard));
            return;
        }
        ClearCacheTask clearCacheTask = new ClearCacheTask(context, true, new ClearCacheTask.ClearListener() {

            @Override
            public void clearNext() {
                try {
                    deleteReadData(fdb);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        clearCacheTask.execute();
    }

    /**
     * Directories and single files go through different FileSizeHelper methods, and any exception
     * leaves the result at 0 bytes.
     */
    public static long getFileSize(File f) {
        FileSizeHelper fileSizeHelper = new FileSizeHelper();
        long size = 0;
        try {
            if (f.isDirectory()) {
                size = fileSizeHelper.getFileSize(f);
            } else {
                size = fileSizeHelper.getFileSizes(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 清楚缓存时删除本地数据库保存的已阅读Item
     * @param fdb
     */
    public static void deleteReadData(FinalDb fdb) throws Exception {
        // The bean classes are looked up by name at runtime through Go2Util and ReflectUtil. A
        // name the project has no class for is skipped, so the tables of the others are still
        // cleared.
        String[] beanNames = {"DBDetailBean", "ReadArticleDetailBean", "ReadArticleListBean", "ReadMagazineBean",
                "DBReadedBean", "TagBean", "BrowseHistoryBean"};
        for (String beanName : beanNames) {
            Class<?> beanClass;
            try {
                beanClass = ReflectUtil.getClass(Go2Util.getClassName(beanName));
            } catch (Exception e) {
                continue;
            }
            // Only the class lookup is guarded inside the loop, so an exception from a delete ends
            // the loop and leaves later tables untouched; clearNext in clearCache catches and
            // prints it.
            fdb.deleteByWhere(beanClass, null);
        }
    }
}
