/*
 * Binds each message to a list row: its content and date go into two text views, and its image is
 * fetched through the presenter, which tags the icon view so late downloads skip reused rows.
 */
package com.solvovan.suanda.ui.other.message.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovan.suanda.R;
import com.solvovan.suanda.bean.MessageBean;
import com.solvovan.suanda.ui.other.message.fragment.MessageTabPresenter;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    private MessageTabPresenter presenter;

    public MessageListAdapter(int layoutResId, List<MessageBean> data, MessageTabPresenter presenter) {
        super(layoutResId, data);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        helper.setText(R.id.item_message_title, item.getContent())
                .setText(R.id.item_message_content, item.getMessage_date());
        // With a null presenter the row gets only its text, and the icon is left as it was.
        if (presenter != null)
        //加载图片
        presenter.loadImage((ImageView) helper.getView(R.id.item_message_icon), item.getImg());
    }
}
