package com.raldeza;

import android.media.SoundPool;

/**
 * A loaded sound effect, the stream of its last play (0 before any), and its volume and rate.
 */
public class SoundItem {
	public int m_soundID;
	public int m_streamID;
	public float m_lVolume;
	public float m_rVolume;
	public float m_rate;
	private SoundPool m_pool;

	public SoundItem(SoundPool pool, int soundID, int streamID, float lVolume, float rVolume, float rate) {
		m_pool = pool;
		m_soundID = soundID;
		m_streamID = streamID;
		m_lVolume = lVolume;
		m_rVolume = rVolume;
		m_rate = rate;
	}

	public void SetRate(float rate) {
		m_rate = rate;
		if (m_streamID != 0) {
			m_pool.setRate(m_streamID, rate);
		}
	}

	public void SetVolume(float lVolume, float rVolume) {
		m_lVolume = lVolume;
		m_rVolume = rVolume;
		if (m_streamID != 0) {
			m_pool.setVolume(m_streamID, lVolume, rVolume);
		}
	}
}
