/*
 * Keeps one news row as four strings that are set and read back unchanged, each null until set.
 * The class is Serializable but declares no serialVersionUID, so the JVM derives one from the
 * class shape.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One news row on the weather screen.
 */
public class NewsBean implements Serializable {
	private String id;
	private String title;
	private String indexpic;
	private String outlink;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIndexpic() {
		return indexpic;
	}

	public void setIndexpic(String indexpic) {
		this.indexpic = indexpic;
	}

	public String getOutlink() {
		return outlink;
	}

	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}
}
