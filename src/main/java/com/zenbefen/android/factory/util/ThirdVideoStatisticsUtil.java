package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.zenbefen.android.factory.bean.ThirdVideoStatisticsBean;
import com.zenbefen.android.util.LogUtil;

/**
 * Video statistics of a third-party analytics service. No such service is part of this app: the
 * listener measures the play session (preparing time, stalls, time played) and writes it to the
 * log when the play ends.
 */
public class ThirdVideoStatisticsUtil {
    /** onStateChanged: playing (rendering started or buffering ended). */
    public static final int STATE_PLAYING = 11;
    /** onStateChanged: buffering started. */
    public static final int STATE_BUFFERING = 12;

    private static ThirdVideoStatisticsUtil instance;
    private ThirdVideoStatisticsBean bean;
    private VideoStatisticsListener listener;

    /**
     * The player's calls at each step of a play.
     */
    public interface VideoStatisticsListener {
        void init(ThirdVideoStatisticsBean bean, View player);

        void beginPreparing();

        void endPreparing(ThirdVideoStatisticsBean bean);

        void onStateChanged(int state);

        void resume();

        void pause();

        void endPlay();

        void destoty();
    }

    private ThirdVideoStatisticsUtil() {
    }

    public static synchronized ThirdVideoStatisticsUtil getInstance(Context context, ThirdVideoStatisticsBean bean) {
        if (instance == null) {
            instance = new ThirdVideoStatisticsUtil();
        }
        instance.bean = bean;
        return instance;
    }

    public ThirdVideoStatisticsUtil initVideoStatisticsListener() {
        if (listener == null) {
            listener = new PlaySession();
        }
        return this;
    }

    public VideoStatisticsListener getVideoStatisticsListener() {
        return listener;
    }

    public static synchronized void destory() {
        instance = null;
    }

    private class PlaySession implements VideoStatisticsListener {
        private long prepareStart;
        private long prepareTime;
        private long playStart;
        private long played;
        private int stalls;

        @Override
        public void init(ThirdVideoStatisticsBean statisticsBean, View player) {
            bean = statisticsBean;
            prepareTime = played = playStart = 0;
            stalls = 0;
        }

        @Override
        public void beginPreparing() {
            prepareStart = SystemClock.elapsedRealtime();
        }

        @Override
        public void endPreparing(ThirdVideoStatisticsBean statisticsBean) {
            bean = statisticsBean;
            prepareTime = SystemClock.elapsedRealtime() - prepareStart;
            resume();
        }

        @Override
        public void onStateChanged(int state) {
            if (state == STATE_BUFFERING) {
                stalls++;
                pause();
            } else if (state == STATE_PLAYING) {
                resume();
            }
        }

        @Override
        public void resume() {
            if (playStart == 0) {
                playStart = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public void pause() {
            if (playStart != 0) {
                played += SystemClock.elapsedRealtime() - playStart;
                playStart = 0;
            }
        }

        @Override
        public void endPlay() {
            pause();
            if (bean != null) {
                LogUtil.log("ThirdVideoStatistics", bean.getVideoId() + " " + bean.getVideoName() + ": prepared in "
                        + prepareTime + " ms, played " + played + " ms, " + stalls + " stalls");
            }
            played = 0;
            stalls = 0;
        }

        @Override
        public void destoty() {
            endPlay();
        }
    }
}
