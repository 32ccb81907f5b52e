package com.selmeria;

import java.util.ArrayList;

/**
 * The pointers that are down, each at its last known position, so that a cancel can release them.
 */
public class TouchPointMan {
	private ArrayList<TouchPoint> m_Touches = new ArrayList<TouchPoint>();

	public void AddTouch(TouchPoint tp) {
		m_Touches.add(tp);
	}

	/**
	 * Drops the tracked point with tp's pointer id.
	 */
	public void DelTouch(TouchPoint tp) {
		int index = IndexOf(tp.GetId());
		if (index >= 0) {
			m_Touches.remove(index);
		}
	}

	/**
	 * Answers true only for a tracked pointer whose position changed, and keeps its new position.
	 */
	public boolean TouchMove(TouchPoint tp) {
		int index = IndexOf(tp.GetId());
		if (index < 0) {
			return false;
		}
		TouchPoint old = m_Touches.get(index);
		if (old.GetX() == tp.GetX() && old.GetY() == tp.GetY()) {
			return false;
		}
		m_Touches.set(index, tp);
		return true;
	}

	public int GetTouchCount() {
		return m_Touches.size();
	}

	public TouchPoint GetTouch(int index) {
		return m_Touches.get(index);
	}

	public void Clear() {
		m_Touches.clear();
	}

	private int IndexOf(int id) {
		for (int i = 0; i < m_Touches.size(); ++i) {
			if (m_Touches.get(i).GetId() == id) {
				return i;
			}
		}
		return -1;
	}
}
