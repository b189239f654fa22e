/*
 * Base list adapter that holds the data list, inflater and context, and delegates row creation to
 * getItemView. The mutators change the list in place and call notifyDataSetChanged.
 */
package com.zalravan.law.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalravan.law.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

abstract public class CustomBaseAdapter<T> extends BaseAdapter {
	public Context context;
	public Activity activity; // 所在的Activity

    public LayoutInflater inflater;
	/**
	 * This may be null after the context-only constructor. Until setData is called, getCount
	 * returns 0 and the add methods do nothing.
	 */
	public List<T> list;

    //有list 的时候
	public CustomBaseAdapter(Context context, List<T> list) {
		this.list = list;
		init( context);

	}
    //无list的时候
	public CustomBaseAdapter(Context context) {
        init( context);
	}
    private void init(Context context) {
        this.context = context;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity) context;
        inflater = LayoutInflater.from(context);

    }

	//获取总长度
	@Override
	public int getCount() {
        if(list==null){
            return 0;
        }
        return list.size();
	}

	@Override
	public T getItem(int position) {
        // There is no null or range check, so callers must stay within 0 to getCount() minus 1.
        return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids are not stable across removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return getItemView( position, convertView, parent);
	}

	//让子类实现的 用于获取每个item的布局 view
	public abstract View getItemView(int position, View convertView, ViewGroup parent);

    //set :重置原来的数据，刷新列表
	public void setData(List<T> result) {
		this.list = result;
		notifyDataSetChanged();
	}
    //get
	public List<T> getData() {
        // A null list yields a fresh empty list that is not stored, so items added to it never
        // reach the adapter.
        List<T> s;
		if (list != null) {
            s=list;
		} else {
            s= new ArrayList<>();
        }
        return s;
	}

    //删除某个item，刷新列表。
	public void removeDataByPos(int pos) {
		// Only emptiness is checked, so a pos outside 0 to size minus 1 still throws.
		if (list != null && list.size()>0) {
			list.remove(pos);
			notifyDataSetChanged();
		}
	}

    public void removeDataAll() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    //添加1个Data
	public void addData(T item) {
		// This is silently ignored while list is null.
		if (list != null) {
			list.add(item);
			notifyDataSetChanged();
		}
	}

    //添加多条 Data (新加载的数据，添加在旧的结尾)
	public void addListData(List<T> item) {
		if (item != null && list != null) {
			list.addAll(item);
			notifyDataSetChanged();
		}
	}

    //指定 position 添加多条 Data
    public void addListData(List<T> item, int pos) {
        if (item != null && list != null) {
            // pos must lie between 0 and size inclusive. For example, with 3 items, pos 3 appends
            // and pos 4 throws.
            list.addAll(pos,item);
            notifyDataSetChanged();
        }
    }

    public void myShowToast(int resid) {
			ToastUtil.show(resid);
	}

    public String getText(int resid) {
        if(context!=null){
            return context.getResources().getString(resid);
        }
		// Returns an empty string when there is no context.
		return "";
	}

}
