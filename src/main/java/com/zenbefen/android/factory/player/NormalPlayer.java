/*
 * setUrl is the entry point: it releases any previous MediaPlayer, builds a new one, wires its
 * callbacks to the VideoPlayerListener and starts asynchronous preparation. play, seek and the
 * time and size queries only mean something after that. The prepared flag gates every call
 * MediaPlayer allows only after preparation; until then queries answer 0 or false, and a seek is
 * stored and applied in onPrepared. The TextureView's surface and the MediaPlayer appear
 * independently, and whichever comes second attaches to the other. release() is shared by setUrl
 * and onDestroy.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.Util;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's own playback engine: android.media.MediaPlayer drawing into a TextureView. It
 * prepares the URL it is given and reports every event to the player's listener; the player
 * decides when to start (after prepared, unless paused or an ad comes first).
 */
public class NormalPlayer extends FrameLayout implements IVideoPlayer {
    private final TextureView textureView;
    private Surface surface;
    /**
     * Methods that read mediaPlayer more than once copy it into a local first, so a release in
     * between cannot swap it for null between the check and the call.
     */
    private volatile MediaPlayer mediaPlayer;
    private volatile boolean prepared;
    private VideoPlayerListener listener;
    private String url;
    // a seek asked for before the stream was prepared
    private long pendingSeek = -1;
    /**
     * Last size reported by onVideoSizeChanged; 0 until the first report and again after release.
     */
    private int videoWidth;
    private int videoHeight;
    // position the player left at when it went to the background
    private int backDuration;

    public NormalPlayer(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // If setUrl ran before the view was laid out, the waiting player gets its surface
                // here; otherwise setUrl attaches it.
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Detach the player before the texture goes so it stops drawing into it; returning
                // true lets the TextureView release the SurfaceTexture itself.
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUrl(String url) {
        // Frees the previous player first, so only one MediaPlayer is held and prepared stays
        // false until the new stream is ready.
        release();
        this.url = url;
        // A seek queued for the previous url must not carry over to this one.
        pendingSeek = -1;
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Example: seek(30000) during preparation stored 30000 in pendingSeek; here it
                // becomes seekTo(30000) and pendingSeek returns to -1.
                if (pendingSeek >= 0) {
                    mp.seekTo((int) pendingSeek);
                    pendingSeek = -1;
                }
                if (listener != null) {
                    listener.prepared();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.completed();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // After an error, play, seek and the queries become no-ops until the next setUrl;
                // returning true marks the error handled, so MediaPlayer does not also call
                // onCompletion.
                prepared = false;
                if (listener != null) {
                    listener.error(String.valueOf(what), what, extra);
                }
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.info(String.valueOf(what), what, extra);
                }
                return true;
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (listener != null) {
                    // Reports the url given to setUrl, read when the callback fires.
                    listener.buffered(NormalPlayer.this.url, percent);
                }
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (listener != null) {
                    listener.seekCompleted();
                }
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                if (listener != null) {
                    listener.getVideoSize(width, height);
                }
            }
        });
        try {
            // The surface exists only once the texture is available; if it is not yet,
            // onSurfaceTextureAvailable attaches it later.
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.setDataSource(url);
            // Returns at once; onPrepared or onError reports the outcome.
            mp.prepareAsync();
        } catch (Exception e) {
            // what cannot be opened is reported as an error of the engine
            if (listener != null) {
                // String.valueOf turns a null exception message into the text "null", so the
                // listener never receives a null string here.
                listener.error(String.valueOf(e.getMessage()), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public void setLive(boolean isLive) {
        // a live stream has no duration: getTime() reports 0 for it by itself
    }

    @Override
    public void play() {
        // Ignored before preparation; calling it again after the listener's prepared() is what
        // starts playback.
        if (prepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onpause() {
        // Because of the isplay guard, pausing an unprepared or already paused player does
        // nothing.
        if (isplay()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onresume() {
        play();
    }

    @Override
    public void onstop() {
        // Stopping only pauses: the MediaPlayer, its stream and its position stay until onDestroy
        // or the next setUrl.
        onpause();
    }

    @Override
    public void onDestroy() {
        release();
    }

    private void release() {
        MediaPlayer mp = mediaPlayer;
        // The flag and the field are cleared before the old player is released, so a query
        // arriving meanwhile sees an empty engine rather than a released one.
        prepared = false;
        mediaPlayer = null;
        videoWidth = 0;
        videoHeight = 0;
        if (mp != null) {
            mp.release();
        }
    }

    @Override
    public boolean isplay() {
        MediaPlayer mp = mediaPlayer;
        try {
            // MediaPlayer throws IllegalStateException when asked in a wrong state; that case
            // counts as not playing.
            return prepared && mp != null && mp.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void seek(long ms) {
        if (prepared) {
            // The int cast limits a seek to Integer.MAX_VALUE ms, about 24.8 days.
            mediaPlayer.seekTo((int) ms);
        } else {
            pendingSeek = ms;
        }
    }

    @Override
    public long getTime() {
        MediaPlayer mp = mediaPlayer;
        try {
            // getDuration can answer -1 when no duration is known; Math.max(-1, 0) turns that into
            // the 0 the interface expects.
            return prepared && mp != null ? Math.max(mp.getDuration(), 0) : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public long getCurrentPos() {
        MediaPlayer mp = mediaPlayer;
        try {
            return prepared && mp != null ? mp.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public int getPlayerType() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public int getVideoRealityWidth() {
        // The on-screen size of the texture view, unlike getVideoWidth and getVideoHeight, which
        // give the stream's own size.
        return textureView.getWidth();
    }

    @Override
    public int getVideoRealityHeight() {
        return textureView.getHeight();
    }

    @Override
    public void setParams(RelativeLayout.LayoutParams params) {
        setLayoutParams(params);
    }

    // saves the frame on screen as a new picture in the screenshot folder
    @Override
    public void captureScreen(VideoPlayerUtil.ICaptureCallBack callBack) {
        // getBitmap can only read a frame while the surface texture exists; otherwise the capture
        // fails at once.
        Bitmap bitmap = textureView.isAvailable() ? textureView.getBitmap() : null;
        if (bitmap == null) {
            callBack.onFaild();
            return;
        }
        try {
            // Named by the current time in milliseconds, so two captures get distinct files unless
            // taken in the same millisecond.
            File file = new File(Util.getScreenShotPath(), System.currentTimeMillis() + ".png");
            // Creates the folder on the first capture; if that fails, the FileOutputStream below
            // throws and onFaild is called.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            callBack.onSuccess(file.getAbsolutePath());
        } catch (Exception e) {
            callBack.onFaild();
        }
    }

    @Override
    public void saveToBackVideoDuration(int ms) {
        backDuration = ms;
    }
}
