/*
 * Flattens sections into one list in which each section takes one header row followed by its
 * items, and maps list positions back to (section, position-in-section) pairs. Subclasses supply
 * the counts, items and views for each section, and the final overrides route every framework call
 * through this mapping. Each position lookup walks the sections from the first one, calling
 * getCountForSection for each section it passes.
 */
package com.ixtevia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的适配器：每组先是一行组头，再是该组的各行。列表位置与(组, 组内位置)互相换算
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public final int getCount() {
		int count = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// The +1 reserves the header row; sections of 2 and 3 items give 3 + 4 = 7 rows.
			count += getCountForSection(i) + 1;
		}
		return count;
	}

	/** 列表位置所在的组 */
	public final int getSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int end = start + getCountForSection(i) + 1;
			if (position >= start && position < end) return i;
			start = end;
		}
		// A position past the end maps to the last section, or to 0 when there are no sections.
		return Math.max(getSectionCount() - 1, 0);
	}

	/** 列表位置在组内的位置，组头为-1 */
	public int getPositionInSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int end = start + getCountForSection(i) + 1;
			// With sections of 2 and 3 items, position 5 falls in section 1 (rows 3 to 6), and 5 -
			// 3 - 1 = 1 is its item index; position 3 gives -1, the header.
			if (position >= start && position < end) return position - start - 1;
			start = end;
		}
		// Past the end the result is 0, which is treated as an item, not a header.
		return 0;
	}

	public final boolean isSectionHeader(int position) {
		return getPositionInSectionForPosition(position) == -1;
	}

	@Override
	public final Object getItem(int position) {
		return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public final long getItemId(int position) {
		return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep headers and items in separate recycle pools, so each view call gets
		// a convertView of the matching kind.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers are disabled, so they cannot be clicked or selected.
		return !isSectionHeader(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		if (isSectionHeader(position)) return getSectionHeaderView(section, convertView, parent);
		return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
	}
}
