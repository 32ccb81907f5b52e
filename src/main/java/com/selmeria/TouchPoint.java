package com.selmeria;

/**
 * One pointer of a touch: its pointer id and where it is.
 */
public class TouchPoint {
	private int m_Id;
	private float m_X;
	private float m_Y;

	public TouchPoint(int id, float x, float y) {
		m_Id = id;
		m_X = x;
		m_Y = y;
	}

	public int GetId() {
		return m_Id;
	}

	public float GetX() {
		return m_X;
	}

	public float GetY() {
		return m_Y;
	}
}
