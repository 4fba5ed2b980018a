/*
 * Shows one favorited post as a list row. The constructor inflates item_tiezi once, and loadData
 * fills the row from a Dtiezi each time it is bound. The row's checkbox and the post's checked
 * flag are kept in step, so the selection lives on the data object. The host ShouCangAct's
 * isBianJi flag decides whether the checkbox shows. Posts with status "-1" or "-2" get an overlay
 * and a label, and they do not open the detail screen.
 */
package com.ui.wode.shoucang;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.ui.H5.TiezixiangqingH5Act;
import com.utils.ToastUtils;
import com.views.TouXiangView;

import volley.result.data.Dtiezi;

public class ItemTiezi extends LinearLayout
{
    public ItemTiezi(Context context)
    {
        this(context,null);
    }

    public ItemTiezi(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    private TouXiangView touxiang;
    private TextView name;
    private TextView title;
    private TextView message;
    private TextView shijian;
    private TextView pinglun;
    private TextView zan;
    private CheckBox bianji;
    private ImageView icon_tag;
    private View zhezhao;
    private TextView jinzhi;

    /**
     * Inflates with this view as the root, so item_tiezi's children join this LinearLayout. The
     * lookups must run after the inflate, and loadData assumes they have been done.
     */
    private void initView()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.item_tiezi, this);
        touxiang = (TouXiangView) findViewById(R.id.touxiang);
        name = (TextView) findViewById(R.id.name);
        shijian = (TextView) findViewById(R.id.shijian);
        pinglun = (TextView) findViewById(R.id.pinglun);
        zan = (TextView) findViewById(R.id.zan);
        title = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
        bianji = (CheckBox) findViewById(R.id.bianji);
        icon_tag = (ImageView) findViewById(R.id.image_tag);
        zhezhao = findViewById(R.id.jinzhiwrap);
        jinzhi = (TextView) findViewById(R.id.jinzhi);
    }

    public void loadData(final Dtiezi data)
    {
        // With no user info, the avatar gets an empty source and the name gets an empty text, so a
        // reused row does not keep the previous post's author.
        touxiang.setImageSrcAndSize(data.getUserInfo()!=null?data.getUserInfo().getHeadImg():"", TouXiangView.TOUXIANGTYPE.S88);
        name.setText(data.getUserInfo() != null ? data.getUserInfo().getUserName() : "");
        shijian.setText(data.getCreateTime());
        pinglun.setText(data.getReplyCount());
        zan.setText(data.getLikeCount());

        title.setText(data.getTitle());
        message.setText(data.getContent());

        // The image tag shows only when the post has at least one picture. A null list counts as
        // none.
        if (data.getPicList()!=null && data.getPicList().size()!=0)
        {
            icon_tag.setVisibility(View.VISIBLE);
        }else
            icon_tag.setVisibility(View.GONE);

        // Casts the context to ShouCangAct, so this row only works inside that activity. The
        // checkbox shows only while that activity's edit mode is on.
        bianji.setVisibility(((ShouCangAct)getContext()).isBianJi ? View.VISIBLE:View.GONE);
        // The checked state is always set from the data, because the row may be reused for another
        // post.
        if (data.isChecked())
        {
            bianji.setChecked(true);
        }else
            bianji.setChecked(false);

        bianji.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Toggles the flag on the Dtiezi rather than on a view field, so the choice
                // survives scrolling and can be read from the data list.
                data.setChecked(!data.isChecked());
            }
        });

        // TextUtils.equals accepts a null status. A null status falls to the last branch, which
        // hides the overlay and the label.
        if (TextUtils.equals(data.getStatus(), "-1"))
        {
            zhezhao.setVisibility(View.VISIBLE);
            jinzhi.setVisibility(View.VISIBLE);
            jinzhi.setText("已删除");
        }else if (TextUtils.equals(data.getStatus(),"-2"))
        {
            zhezhao.setVisibility(View.VISIBLE);
            jinzhi.setVisibility(View.VISIBLE);
            jinzhi.setText("已冻结");
        }else
        {
            zhezhao.setVisibility(View.GONE);
            jinzhi.setVisibility(View.GONE);
        }


        setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Posts with status "-1" or "-2" only show a toast. Any other status opens
                // TiezixiangqingH5Act with the post id under "articleid".
                if (TextUtils.equals(data.getStatus(), "-1"))
                {
                    ToastUtils.showToast(getContext(), "帖子已删除");
                    return;
                } else if (TextUtils.equals(data.getStatus(),"-2"))
                {
                    ToastUtils.showToast(getContext(), "帖子已冻结");
                }else
                {
                    Intent intent = new Intent(getContext(), TiezixiangqingH5Act.class);
                    intent.putExtra("articleid", data.getId());
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
