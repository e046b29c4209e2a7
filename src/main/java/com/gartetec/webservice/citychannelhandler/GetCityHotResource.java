package com.gartetec.webservice.citychannelhandler;

import android.support.annotation.NonNull;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.CityChannelHandler;

import java.io.Serializable;
import java.util.List;

/**
 * 通过城市Id，获取城市热点资源
 */
public class GetCityHotResource extends CityChannelHandler {
    /**
     * Names the "getcityintmailllist" action for a CityChannelHandler. ReqBody takes a city id,
     * and ResBody returns a list of SingleProduct entries. Each entry carries names, prices, sale
     * state and discount fields. The int constants DISCOUNT_HIDE, DISCOUNT_LEVEL1 and
     * DISCOUNT_LEVEL2 give the numbers 0, 1 and 2 that the discountLevel comment describes.
     */
    @NonNull
    @Override
    public String getActionName() {
        return "getcityintmailllist";
    }

    public static class ReqBody {
        public String locationId; //城市Id
    }

    public static class ResBody implements Serializable {
        /**
         * Has no initializer, so it stays null until assigned; callers must check it before
         * iterating.
         */
        public List<SingleProduct> singleProductList;
    }

    public static class SingleProduct extends BaseItem implements Serializable {
        /**
         * Int constants while discountLevel is a String, so "2" must be parsed to 2 before
         * comparing with DISCOUNT_LEVEL2.
         */
        public static final int DISCOUNT_HIDE = 0;
        public static final int DISCOUNT_LEVEL1 = 1;
        public static final int DISCOUNT_LEVEL2 = 2;
        public String singleProductName; //热点名称
        public String typeName; //资源类型
        public String referencePrice; //参考价格，可能为空
        public String payment; //货币类型
        public String singleProductId; //产品Id
        public String bonusPoints; //积分
        public String label; //标签
        public String smallMap;//小图地址
        /**
         * An exact string match against "ForSale" decides saleability, so case and spelling must
         * match.
         */
        public String saleState;//销售状态"ForSale"为可售
        public String saleStateName;//销售状态名称
        public String addPrice;
        public String sponsor;
        public String preSaleDate;//预售时间
        /**
         * With level 1 and referencePrice "100", addPrice "20" is the amount saved; with level 2,
         * addPrice instead holds the discounted price itself.
         */
        public String discountMode;//0级不显示，1级减法类型（referencePrice原价,addPrice节省金额）折扣价，0级
        // 2级折扣类型（referencePrice原价,addPrice折扣价,discount折扣（8折）），1级
        public String discountLevel;//折扣等级：0级为不显示，1级为减法类型，2级为折扣类型
    }
}
