package com.raldeza;

/**
 * Where a registered sound comes from: a raw resource id, or a file path when the id is 0.
 */
public class IdealSoundID {
	public int m_SoundID;
	public String m_SoundStr;

	public IdealSoundID(int resID, String path) {
		m_SoundID = resID;
		m_SoundStr = path;
	}
}
