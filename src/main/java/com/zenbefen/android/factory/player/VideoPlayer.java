/*
 * Builds video player widgets by reflection, so player classes can be chosen at runtime. The
 * createVideoPlayer overloads pick the standard or the danmaku ("Pro") variant from
 * Variable.HASDANMU, the optional hasDanmu flag and the hasLib flag set at class load. Each
 * getVideoPlayer method forms a class name from Variable.PLAYER_PACKAGE_NAME and the configured
 * "attrs/playerType" value, then calls getInstance with matching constructor types. getVideoView
 * instead wraps a QiNiuPlayer, when that class loads, in a dynamic IVideoPlayer proxy, and
 * otherwise returns a NormalPlayer. Any reflection failure ends in null.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public class VideoPlayer {

	/**
	 * Set to true by getVideoView as soon as the QiNiuPlayer class is found, even if building it
	 * then fails; nothing here resets it.
	 */
	public static boolean openQiuNiu;
	public static boolean hasLib = false;

	// 检测弹幕库是否存在
	static {
		try {
			// Class.forName either returns a class or throws, so a missing library skips straight
			// to the catch and hasLib stays false.
			Class danmakuClass = Class.forName("master.flame.danmaku.impl.DanmakuUtil");
			if (danmakuClass != null) {
				hasLib = true;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取 VideoPlayerBase 播放器控件
	 *
	 * @param playTopMargin 正常视频模式预留空间。
	 */
	public static VideoPlayerBase createVideoPlayer(Context context, int playTopMargin) {
		// The Pro player needs both a nonzero HASDANMU and the danmaku library; otherwise the
		// standard player gets the same margin.
		if (Variable.HASDANMU == 0 || !hasLib) {
			return getVideoPlayerStandard(context, playTopMargin);
		} else {
			return getVideoPlayerPro(context, playTopMargin);
		}

	}

	/**
	 * 获取 VideoPlayerBase 播放器控件
	 */
	public static VideoPlayerBase createVideoPlayer(Context context) {
		if (Variable.HASDANMU == 0 || !hasLib) {
			return getVideoPlayerStandard(context);
		} else {
			// Uses the fixed margin 11, the same value the no-argument standard overload passes.
			return getVideoPlayerPro(context, 11);
		}
	}

	/**
	 * @param hasDanmu 支持弹幕
	 */
	public static VideoPlayerBase createVideoPlayer(Context context, boolean hasDanmu) {
		// A false hasDanmu forces the standard player even when config and library allow danmaku;
		// the Pro branch uses the Context-only constructor.
		if (!hasDanmu || Variable.HASDANMU == 0 || !hasLib) {
			return getVideoPlayerStandard(context);
		} else {
			return getVideoPlayerPro(context);
		}
	}

	/**
	 * 存在七牛播放器时通过动态代理包装为 IVideoPlayer，否则使用 NormalPlayer
	 */
	public static IVideoPlayer getVideoView(Context context) {
		Class qnPlayer = null;
		try {
			// Loading by name lets the app run without the QiNiuPlayer class on the classpath.
			qnPlayer = Class.forName("com.zenbefen.android.factory.QiNiuPlayer");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (qnPlayer == null) {
			return new NormalPlayer(context);
		} else {
			try {
				openQiuNiu = true;
				Constructor constructor = qnPlayer.getConstructor(Context.class);
				try {
					Object player = constructor.newInstance(context);
					VideoPlayerHandler videoPlayerHandler = new VideoPlayerHandler(player);
					// The proxy implements only IVideoPlayer, and every call on it goes to
					// VideoPlayerHandler, which holds the created player object.
					return (IVideoPlayer) Proxy.newProxyInstance(player.getClass().getClassLoader(), new Class[]{IVideoPlayer.class}, videoPlayerHandler);
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Reached when the Context constructor is missing or instantiation fails, so callers
			// must handle null.
			return null;
		}


	}

	/**
	 * 获取 普通视频播放器 预留播放空间
	 */
	public static VideoPlayerBase getVideoPlayerStandard(Context context, int playTopMargin) {
		// With the default value, "CompPlayerStyle1" becomes "VideoPlayerStandardStyle1", which is
		// appended to PLAYER_PACKAGE_NAME.
		String playerStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
		return (VideoPlayerBase) (getInstance(Variable.PLAYER_PACKAGE_NAME + playerStyle.replace("CompPlayer", "VideoPlayerStandard"), new Class[]{Context.class, int.class}, new Object[]{context, playTopMargin}));

	}

	public static VideoPlayerBase getVideoPlayerStandard(Context context) {
		String playerStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
		return (VideoPlayerBase) (getInstance(Variable.PLAYER_PACKAGE_NAME + playerStyle.replace("CompPlayer", "VideoPlayerStandard"), new Class[]{Context.class, int.class}, new Object[]{context, 11}));

	}

	/**
	 * 获取 普通视频播放器 指定样式与预留播放空间
	 */
	public static VideoPlayerBase getVideoPlayerStandard(Context context, int style, int playTopMargin) {
		String playerStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
		// The resolved class must declare a public (Context, int, int) constructor, or this
		// returns null.
		return (VideoPlayerBase) (getInstance(Variable.PLAYER_PACKAGE_NAME + playerStyle.replace("CompPlayer", "VideoPlayerStandard"), new Class[]{Context.class, int.class, int.class}, new Object[]{context, style, playTopMargin}));

	}

	/**
	 * 获取 视频播放器(弹幕) 不带 playTopMargin
	 */
	public static VideoPlayerBase getVideoPlayerPro(Context context) {
		String playerStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
		return (VideoPlayerBase) (getInstance(Variable.PLAYER_PACKAGE_NAME + playerStyle.replace("CompPlayer", "VideoPlayerPro"), new Class[]{Context.class}, new Object[]{context}));

	}

	/**
	 * 获取 视频播放器(弹幕)
	 */
	public static VideoPlayerBase getVideoPlayerPro(Context context, int playTopMargin) {
		String style = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
		return (VideoPlayerBase) (getInstance(Variable.PLAYER_PACKAGE_NAME + style.replace("CompPlayer", "VideoPlayerPro"), new Class[]{Context.class, int.class}, new Object[]{context, playTopMargin}));
	}

	/**
	 * @param hasTitle 是否有标题
	 */
	public static VideoPlayerBase getVideoPlayerPro(Context context, int playerStyle, boolean hasTitle) {
		String style = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
		// boolean.class matches only a primitive boolean parameter, not a Boolean one.
		return (VideoPlayerBase) (getInstance(Variable.PLAYER_PACKAGE_NAME + style.replace("CompPlayer", "VideoPlayerPro"), new Class[]{Context.class, int.class, boolean.class}, new Object[]{context, playerStyle, hasTitle}));
	}

	public static VideoPlayerBase getVideoPlayerPro(Context context, int style, int playTopMargin) {
		String type = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerType", "CompPlayerStyle1");
		return (VideoPlayerBase) (getInstance(Variable.PLAYER_PACKAGE_NAME + type.replace("CompPlayer", "VideoPlayerPro"), new Class[]{Context.class, int.class, int.class}, new Object[]{context, style, playTopMargin}));

	}

	// 通过反射按类名和构造参数创建实例，失败返回 null
	private static Object getInstance(String className, Class<?>[] parameterTypes, Object[] args) {
		try {
			// getConstructor finds only public constructors with exactly these types; int.class
			// requires a primitive int parameter, and newInstance unboxes the Integer argument.
			return Class.forName(className).getConstructor(parameterTypes).newInstance(args);
		} catch (Exception e) {
			// A missing class, a missing constructor or a throwing constructor are all logged here
			// and give null, which the callers' casts pass on unchanged.
			LogUtil.e(e.getMessage());
			return null;
		}
	}

}
