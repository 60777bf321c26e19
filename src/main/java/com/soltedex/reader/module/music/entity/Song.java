/*
 * Holds one song's id, name, MIME type and network URL; only the URL can be read back, and the
 * player service uses it as its data source.
 */
package com.soltedex.reader.module.music.entity;

/**
 * 一首歌：播放服务按 netUrl 播放
 */
public class Song {
	private int id;
	private String name;
	private String mimeType;
	private String netUrl;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getNetUrl() {
		return netUrl;
	}

	public void setNetUrl(String netUrl) {
		this.netUrl = netUrl;
	}
}
