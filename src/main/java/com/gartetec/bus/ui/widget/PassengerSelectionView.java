/*
 * Shows a titled list of passengers backed by a LinkerAdapter, and turns the chosen entries into
 * order passengers. setConfig must run before data is loaded, because type sets the titles, how
 * setAdapterData tags each item and whether child placeholders are added. For the Passenger type,
 * the adapter's childNumber controls how many child placeholders follow the real linkers.
 * setChildNumber rebuilds the list by reading back the non-child linkers and adding fresh
 * placeholders. Clicks are handled by separate listener objects that are built with this view.
 */
package com.gartetec.bus.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.passenger.PassengerType;
import com.gartetec.webservice.linkerhandler.GetLinkerInfos;
import com.gartetec.webservice.linkerhandler.GetLinkerInfos.Linker;
import com.gartetec.webservice.orderhandler.CreateBusOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘客选择
 */
public class PassengerSelectionView extends LinearLayout {

    /**
     * Set only through setConfig and null until then. While it is null, getCount returns 0 and
     * setAdapterData tags items with null.
     */
    PassengerType type;
    int minCount, maxCount;
    LinkerAdapter adapter;

    private TextView titleView;
    private TextView subtitleView;
    private ListView listView;

    PassengerItemClickListener itemClickListener;
    Context context;

    public PassengerSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);

        // Any host other than a FragmentActivity makes the constructor throw, so the view cannot
        // be inflated anywhere else.
        if (!(context instanceof FragmentActivity)) {
            throw new RuntimeException("the context of ChoseMultiPersonView must be "
                    + "type of FragmentActivity!");
        }
    }

    /**
     * 初始化View
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.passenger_selection_view, this);
        final LinearLayout layout = findViewById(R.id.layout_passenger_title);
        titleView = findViewById(R.id.tv_passenger_addOptTitle);
        subtitleView = findViewById(R.id.tv_passenger_title);
        listView = findViewById(R.id.plv_passengers);

        adapter = new LinkerAdapter(this, context);
        listView.setAdapter(adapter);
        // A tap anywhere on the title row, not only on the title text, goes to
        // LayoutClickListener.
        layout.setOnClickListener(new LayoutClickListener(this));
    }

    private void applyType(PassengerType type) {
        // Child and any other value fall to default, which leaves the texts from the layout in
        // place.
        switch (type) {
            case Passenger:
                titleView.setText(R.string.txt_choose_passenger);
                subtitleView.setText(R.string.txt_contactNotice);
                break;
            case GetTicket:
                Drawable drawable = getResources().getDrawable(R.drawable.btn_add_passenger);
                // Compound drawables need bounds before they draw. Using the minimum width and
                // height gives the icon its natural size to the left of the title.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleView.setText(R.string.txt_addTicketPassenger);
                titleView.setCompoundDrawables(drawable, null, null, null);
                subtitleView.setText(R.string.txt_gettingContact);
                break;
            default:
                break;
        }
    }

    /**
     * 根据儿童数 添加儿童对象
     *
     * @param items    list
     * @param childNum number
     */
    private void addChildren(List<LinkerItem> items, int childNum) {
        for (int i = 0; i < childNum; i++) {
            LinkerItem item = new LinkerItem(this);
            GetLinkerInfos.Linker linker = new GetLinkerInfos.Linker();
            // Placeholder names are numbered from 1, so two children become the child-info label
            // followed by 1 and then by 2.
            linker.fullName = getContext().getString(R.string.txt_childInfo) + (i + 1);
            item.type = PassengerType.Child;
            item.linker = linker;
            items.add(item);
        }
    }

    /**
     * 根据下标获取乘客
     *
     * @param index 小标
     * @return linker
     */
    public GetLinkerInfos.Linker getLinkerAt(int index) {
        if (index < adapter.getCount()) {
            return adapter.getItem(index).linker;
        } else {
            return null;
        }
    }

    /**
     * 把乘客对象转化为lBusPassenger类型
     *
     * @param linker 乘客
     * @return lBusPassenger
     */
    public CreateBusOrder.BusPassenger toBusPassenger(Linker linker) {
        CreateBusOrder.BusPassenger passenger = new CreateBusOrder.BusPassenger();
        passenger.name = linker.fullName;
        // A linker with no identity info gets an empty id card rather than null.
        passenger.idCard = linker.identityInfo == null ? "" : linker.identityInfo.certNumberTrue;
        passenger.mobileNo = linker.mobile;
        return passenger;
    }

    public void refresh() {
        // For GetTicket, the title switches to the add-another wording once at least one entry
        // exists. Passenger titles do not change here.
        if (type == PassengerType.GetTicket) {
            if (getCount() > 0) {
                titleView.setText(R.string.txt_addOtherTicketPassenger);
            } else {
                titleView.setText(R.string.txt_addTicketPassenger);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setConfig(PassengerType type, int minCount, int maxCount) {
        this.type = type;
        this.minCount = minCount;
        this.maxCount = maxCount;
        applyType(type);
    }

    public LinkerAdapter getAdapter() {
        return adapter;
    }

    /**
     * 获取乘机人信息   乘机人格式 数据
     */
    public ArrayList<Linker> getAdapterData() {
        ArrayList<Linker> chosedPsger = new ArrayList<>();
        // A null adapter, null data or an empty list all return a new empty list, never null.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            return chosedPsger;
        }
        for (LinkerItem item : adapter.getData()) {
            // Child placeholders are dropped so that setChildNumber can rebuild them without
            // duplicates. Passenger and GetTicket entries keep their order.
            switch (item.type) {
                case Passenger:
                    chosedPsger.add(item.linker);
                    break;
                case Child:
                    break;
                case GetTicket:
                    chosedPsger.add(item.linker);
                    break;
            }
        }
        return chosedPsger;
    }

    /**
     * 获取儿童数
     *
     * @return 儿童数
     */
    public int getChildNumber() {
        return adapter.childNumber;
    }

    public List<CreateBusOrder.BusPassenger> getChosenPassenger() {
        List<CreateBusOrder.BusPassenger> chosedPsger = new ArrayList<>();
        // Only Passenger entries are converted, so child placeholders and GetTicket entries are
        // left out. For example, two adults plus one child give a list of two.
        for (int i = 0; i < adapter.getCount(); i++) {
            LinkerItem item = adapter.getItem(i);
            if (item.type == PassengerType.Passenger) {
                chosedPsger.add(toBusPassenger(item.linker));
            }
        }
        return chosedPsger;
    }

    public int getCount() {
        int Number = 0;
        if (type == PassengerType.Passenger) {
            // Child placeholders sit in the same adapter, so they are subtracted. For example,
            // five rows with two children count as three passengers.
            Number = adapter.getCount() - getChildNumber();
        } else if (type == PassengerType.GetTicket) {
            Number = adapter.getCount();
        }
        return Number;
    }

    /**
     * 设置乘机人
     *
     * @param adapterData 列表数据
     */
    public void setAdapterData(ArrayList<GetLinkerInfos.Linker> adapterData) {
        // A null list leaves the current adapter data unchanged.
        if (adapterData != null) {
            List<LinkerItem> items = new ArrayList<>();
            for (Linker linker : adapterData) {
                LinkerItem item = new LinkerItem(this);
                item.type = type;
                item.linker = linker;
                items.add(item);
            }
            // Children are added after the real passengers, and their number comes from the
            // adapter's current childNumber.
            if (type == PassengerType.Passenger && getChildNumber() > 0) {
                addChildren(items, getChildNumber());
            } else if (type == PassengerType.GetTicket) {
                if (adapterData.size() > 0) {
                    titleView.setText(R.string.txt_addOtherTicketPassenger);
                } else {
                    titleView.setText(R.string.txt_addTicketPassenger);
                }
            }
            adapter.setData(items, true);
        }
    }

    /**
     * 选择儿童数目
     *
     * @param childNumber childNumber
     */
    public void setChildNumber(int childNumber) {
        if (this.type == PassengerType.Passenger) {
            // The count is stored on the adapter before the rebuild because setAdapterData reads
            // it back through getChildNumber. For example, going from 2 children to 1 keeps every
            // adult and adds back one placeholder.
            adapter.childNumber = childNumber;
            setAdapterData(getAdapterData());
        } else if (this.type == PassengerType.GetTicket) {
            // GetTicket lists hold no child placeholders, so only a redraw is requested and the
            // number is not stored.
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(PassengerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 添加乘客点击监听
     */
    OnClickListener onAddClickListener = new AddClickListener(this);

    /**
     * 乘客选择点击监听
     */
    OnClickListener onSelectClickListener = new SelectClickListener(this);
}
