/*
 * Serves a caller-built list of Views as grid cells. The caller adds views with addToGrid,
 * optionally adjusts spacing, layout params and background, then calls generateGrid to get a
 * GridView bound to this adapter. Spacing, grid layout params and the listener are applied when
 * the grid is built. The cell layout params and background are read on every getView, so changes
 * to them reach cells drawn later.
 */
package com.app.generic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.ba.eezeecare.R;

import java.util.ArrayList;

/**
 * This will be generic reusable component to give Grid effect.
 * 
 */
public class GridviewAdapter extends BaseAdapter {
    
    private Context context;
    /**
     * Positions are indexes into this list, and getItemId returns the position itself.
     */
    private ArrayList<View> views = new ArrayList<>();
    private LayoutParams lp;
    private LayoutParams generalLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    private int spacingHorizontle = ApplicationContext.SPACING;
    private int spacingVertical = 0;
    private int backgroundResource = R.drawable.bg_selector_onselection;
    private OnItemClickListener itemListener;
    
    public GridviewAdapter(Context context) {
        this.context = context;
    }
    
    @Override
    public int getCount() {
        return views.size();
    }
    
    @Override
    public View getItem(int position) {
        return views.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * convertView is ignored, and the stored view itself is returned, so each position always
     * shows the same instance. Its layout params and background are overwritten on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        System.gc();
        View view = views.get(position);
        // Passing null to setGeneralLP keeps each view's own layout params.
        if (generalLP != null)
            view.setLayoutParams(generalLP);
        //Setting general backgrounds of list-items.
        view.setBackgroundResource(backgroundResource);
        return view;
    }
    
    /**
     * Allows to add the views that are needed to be displayed in the Grid.
     * 
     * @param view
     */
    public void addToGrid(View view) {
        views.add(view);
    }
    
    /**
     * Will generate a grid with an automatic number of columns.
     * 
     * @return
     */
    public GridView generateGrid(OnItemClickListener listener) {
        itemListener = listener;
        // Zero selects the automatic column count in generateGridView.
        return generateGridView(0);
    }
    
    /**
     * Generates Grid with given number off columns in the Grid.
     * 
     * @param numberOfColumn
     * @return
     */
    public GridView generateGrid(int numberOfColumn,
            OnItemClickListener listener) {
        itemListener = listener;
        return generateGridView(numberOfColumn);
    }
    
    /**
     * A positive count fixes the number of columns. Zero or a negative value uses AUTO_FIT.
     */
    @SuppressLint("InlinedApi")
    private GridView generateGridView(int numberOfColumns) {
        GridView gridView = new GridView(context);
        // Created once and kept, so later grids from this adapter reuse the same params.
        if (lp == null)
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(lp);
        gridView.setGravity(Gravity.CENTER_HORIZONTAL);

        gridView.setVerticalSpacing(spacingVertical);
        gridView.setHorizontalSpacing(spacingHorizontle);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        if (numberOfColumns > 0) {
            gridView.setNumColumns(numberOfColumns);
            gridView.setColumnWidth(LayoutParams.MATCH_PARENT);
        } else {
            gridView.setNumColumns(GridView.AUTO_FIT);
        }

        // A null listener leaves the grid without item-click handling. Each generateGrid call
        // replaces the stored listener.
        if (itemListener != null)
            gridView.setOnItemClickListener(itemListener);
        gridView.setAdapter(this);
        return gridView;
    }
    
    public void setGeneralLP(LayoutParams generalLP) {
        this.generalLP = generalLP;
    }
    
    public void setLp(LayoutParams lp) {
        this.lp = lp;
    }
    
    public void setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
    }
    
    public void setSpacingHorizontle(int spacingHorizontle) {
        this.spacingHorizontle = spacingHorizontle;
    }
    
    public void setSpacingVertical(int spacingVertical) {
        this.spacingVertical = spacingVertical;
    }
}
