/*
 * Matches layout resource ids to binding classes and attaches the matching class to views a caller
 * has already inflated. Lookup runs in two steps that share only the ids passed between them.
 * getLayoutId turns a root view's tag of the form "layout/<name>_0" into an R.layout id, and
 * either getDataBinder overload turns that id, with one root view or an array of root views, into
 * a ViewDataBinding. Each step has its own miss value, 0 from getLayoutId and null from
 * getDataBinder, so a caller checks the id before binding and checks the binding before using it.
 * convertBrIdToString is separate and reads names from a two-entry array built on first use.
 */
package android.databinding;

import android.view.View;

import app.databinding.ActivityAboutAppBinding;
import app.databinding.BusAddFreeChildBinding;
import app.databinding.BusOrderDetailActivityBinding;
import app.databinding.BusOrderWriteBinding;
import app.databinding.ActivityBusPostInvoiceBinding;
import app.databinding.ActivityBusStationListMapBinding;
import app.databinding.BusStationMapBinding;
import app.databinding.ChangePhoneStep1Binding;
import app.databinding.ChangePhoneStep2Binding;
import app.databinding.CityBusStationDetailBinding;
import app.databinding.ActivityCityBusStationDetailMapBinding;
import app.databinding.CityBusStationListBinding;
import app.databinding.CityProductDetailBinding;
import app.databinding.CommonInfoBinding;
import app.databinding.CouponDetailBinding;
import crashreport.ActivityCrashReportBinding;
import app.databinding.DebugMainBinding;
import app.databinding.DebugSimulateLocateBinding;
import app.databinding.ExploreImageBinding;
import app.databinding.ExtraCostBinding;
import app.databinding.HelpAndSuggestBinding;
import app.databinding.HotelAlbumBinding;
import app.databinding.HotelAlbumDetailBinding;
import app.databinding.HotelCalendarBinding;
import app.databinding.HotelCommentListBinding;
import app.databinding.ActivityHotelDetailBinding;
import app.databinding.ActivityHotelFavoriteBinding;
import app.databinding.ActivityHotelHomeBinding;
import app.databinding.ActivityHotelKeyWordChooseBinding;
import app.databinding.ActivityHotelKeyWordSearchBinding;
import app.databinding.ActivityHotelListBinding;
import app.databinding.HotelMapBinding;
import app.databinding.HotelOrderCreatedBinding;
import app.databinding.HotelOrderDetailBinding;
import app.databinding.HotelOrderWriteBinding;
import app.databinding.HotelRequestInvoiceBinding;
import app.databinding.HybridAddressSearchBinding;
import app.databinding.InsuranceBinding;
import app.databinding.InvoiceTitleBinding;
import app.databinding.InvoiceTitleEditBinding;
import app.databinding.LocalSceneryListBinding;
import app.databinding.LoginBinding;
import app.databinding.LongBeforeOrderBinding;
import app.databinding.MailAddressBinding;
import app.databinding.MailInfoEditBinding;
import app.databinding.MainActivityBinding;
import app.databinding.NearStationHotelMapBinding;
import app.databinding.PassengerCityListBinding;
import app.databinding.PassengerEditBinding;
import app.databinding.PassengerListBinding;
import app.databinding.PasswordResetBinding;
import app.databinding.PaymentCounterBinding;
import app.databinding.PaymentSuccessBinding;
import app.databinding.QuestionDetailBinding;
import app.databinding.QuestionListBinding;
import app.databinding.RegisterStep1Binding;
import app.databinding.ServicePackageBinding;
import app.databinding.SettingBinding;
import app.databinding.ShowDriverLocationBinding;
import app.databinding.StartStationMapBinding;
import app.databinding.SuggestBinding;
import app.databinding.Train12306RegisterStep01Binding;
import app.databinding.Train12306RegisterStep02Binding;
import app.databinding.Train12306RegisterStep03Binding;
import app.databinding.TrainAlternateListBinding;
import app.databinding.TrainChangeDetailBinding;
import app.databinding.TrainChangeHomeBinding;
import app.databinding.TrainChildTicketBinding;
import app.databinding.TrainGrabOrderWriteBinding;
import app.databinding.TrainGrabStepOneBinding;
import app.databinding.TrainGrabStepTwoBinding;
import app.databinding.TrainGrabWelcomeBinding;
import app.databinding.TrainLoginBinding;
import app.databinding.TrainOldNewBinding;
import app.databinding.TrainOnlineHomeBinding;
import app.databinding.TrainOrderDetailBinding;
import app.databinding.TrainOrderWriteBinding;
import app.databinding.TrainPassengerEditBinding;
import app.databinding.TrainPassengerListBinding;
import app.databinding.TrainSeatChooseListBinding;
import app.databinding.TrainServiceBinding;
import app.databinding.TrainSleepBinding;
import app.databinding.UserCenterBinding;
import app.databinding.VerifyMobileBinding;
import app.databinding.VerifySuccessBinding;
import app.databinding.VouchersListBinding;
import app.databinding.WelcomeBinding;
import app.databinding.BusOrderWriteMapBinding;
import app.databinding.DebugEditLocateBinding;
import app.databinding.PassengersDialogBinding;
import app.databinding.AirportBusBinding;
import app.databinding.FragmentCityChannelBinding;
import app.databinding.FragmentExtraCostBinding;
import app.databinding.FragmentHomeBinding;
import app.databinding.FragmentHotelAlbumBinding;
import app.databinding.FragmentHotelCitySearchBinding;
import app.databinding.FragmentHotelMyFavoriteBinding;
import app.databinding.FragmentHotelPassengerEditBinding;
import app.databinding.FragmentHybridAddressSearchHistoryBinding;
import app.databinding.FragmentHybridAddressSearchHistoryFooterBinding;
import app.databinding.FragmentMineBinding;
import app.databinding.FragmentOrdersBinding;
import app.databinding.FragmentOrdersContainerBinding;
import app.databinding.FragmentQrCodeBinding;
import app.databinding.FragmentStudentEditBinding;
import app.databinding.TicketInfoBinding;
import app.databinding.TrainGrabOrderDetailBinding;
import app.databinding.TrainOrderDetailNormalBinding;
import app.databinding.TrainOrderWriteBaseBinding;
import app.databinding.FragmentTrainOrderWriteOnlineBinding;
import app.databinding.ItemAboutUsQuestionTypeBinding;
import app.databinding.ItemBankListBinding;
import app.databinding.ItemBusAddFreeChildBinding;
import app.databinding.ItemCalendarMonthBinding;
import app.databinding.ItemCalendarWeekBinding;
import app.databinding.ItemCashCouponBinding;
import app.databinding.ItemCouponViewListBinding;
import app.databinding.ItemExtraCostBinding;
import app.databinding.ItemExtraCostHeaderBinding;
import app.databinding.ItemHotelAlbumBinding;
import app.databinding.ItemHotelCommentListBinding;
import app.databinding.ItemHotelCommentListImageBinding;
import app.databinding.ItemHotelCommentListLabelBinding;
import app.databinding.ItemHotelCouponBinding;
import app.databinding.HotelDetailChildBinding;
import app.databinding.HotelDetailFacilitiesBinding;
import app.databinding.HotelDetailGroupBinding;
import app.databinding.HotelDiscountsListBinding;
import app.databinding.HotelKeyWordHistoryBinding;
import app.databinding.HotelKeyWordSearchBinding;
import app.databinding.HotelKeyWordSimpleBinding;
import app.databinding.ItemHotelListBinding;
import app.databinding.ItemHotelListConditionViewBinding;
import app.databinding.ItemHotelListFilterBrandBinding;
import app.databinding.ItemHotelListFilterDistanceBinding;
import app.databinding.ItemHotelListFilterLeftBinding;
import app.databinding.ItemHotelListFilterRightBinding;
import app.databinding.ItemHotelListFilterSecBinding;
import app.databinding.RedPackageItemBinding;
import app.databinding.MoreFacilityViewBinding;
import app.databinding.MultiSelectLayoutBinding;
import app.databinding.MyFavoriteBinding;
import app.databinding.MyFavoriteHeaderBinding;
import app.databinding.MyFavoriteHotelBinding;
import app.databinding.ChooseRoomBinding;
import app.databinding.ChooseTimeBinding;
import app.databinding.PassengerBinding;
import app.databinding.HotelPolicyDetailItemBinding;
import app.databinding.HotelSortListFilterItemBinding;
import app.databinding.HotelStarLayoutItemBinding;
import app.databinding.HotelSummaryViewItemBinding;
import app.databinding.IndexedListDataItemBinding;
import app.databinding.InsuranceDetailListItemBinding;
import app.databinding.InsurancePackageItemBinding;
import app.databinding.InvoiceTitleItemBinding;
import app.databinding.MailAddressListItemBinding;
import app.databinding.ItemMoreOrderBinding;
import app.databinding.ItemMsgBoxListBinding;
import app.databinding.ItemOrdersListBinding;
import app.databinding.ItemPassengerCityListBinding;
import app.databinding.ItemPassengerListBinding;
import app.databinding.ItemPassengerStudentBinding;
import app.databinding.PayRecommendItemBinding;
import app.databinding.PaySuccessItemBinding;
import app.databinding.PriceInfoItemBinding;
import app.databinding.RedPacketPickItemBinding;
import app.databinding.RedPacketViewItemBinding;
import app.databinding.SearchResultItemBinding;
import app.databinding.SearchResultCustomCharteredBinding;
import app.databinding.SearchTourWithTransportBinding;
import app.databinding.SuggestProjectBinding;
import app.databinding.TrainAlternateResultBinding;
import app.databinding.ItemTrainOrderDetailBinding;
import app.databinding.TrainOrderDetailHotelBinding;
import app.databinding.TrainOrderTicketBinding;
import app.databinding.TrainRecommendBinding;
import app.databinding.ItemTrainSearchResultBinding;
import app.databinding.ItemTrainSeatResultBinding;
import app.databinding.ItemVouchersListBinding;
import app.databinding.ItemVouchersUnusedBinding;
import app.databinding.LayoutAddStudentPassengerBinding;
import app.databinding.LayoutCityBusImageViewsBinding;
import app.databinding.LayoutCityChannelBinding;
import app.databinding.CityEntriesBinding;
import app.databinding.CityFeaturedProductItemBinding;
import app.databinding.CityHotResourceItemBinding;
import app.databinding.CityHotSceneryItemBinding;
import app.databinding.CityWeatherFailedBinding;
import app.databinding.CityWeatherLoadingBinding;
import app.databinding.CityWeatherLocatingFailedBinding;
import app.databinding.CityWeatherNormalBinding;
import app.databinding.CityChannelBusFooterItemBinding;
import app.databinding.CityChannelBusNaviBinding;
import app.binding.NoResultBinding;
import app.databinding.HelpQuestionMainListItemBinding;
import app.databinding.HelpQuestionSubListItemBinding;
import app.databinding.HybridAddressSearchItemBinding;
import app.databinding.IndicatorViewBinding;
import app.databinding.InvoiceEditDescBinding;
import app.databinding.LocalStationHotelItemBinding;
import app.databinding.OrderNoResultBinding;
import app.databinding.OrdersRefundTicketProgressItemBinding;
import app.databinding.PassengerNameDescBinding;
import app.databinding.StandardRecyclerViewBinding;
import app.binding.StatefulLayoutBinding;
import app.databinding.UserCenterAboutBinding;
import app.databinding.UserCenterFrequentUsedBinding;
import app.databinding.UserCenterHelpFeedbackBinding;
import app.databinding.UserCenterInviteFriendsBinding;
import app.databinding.UserCenterSettingBinding;
import app.databinding.UserCenterVipCenterBinding;
import app.databinding.TextViewHintBinding;
import app.databinding.AddPassengerBinding;
import app.databinding.ViewAirportBusBinding;
import app.databinding.AirportBusFooterBinding;
import app.databinding.AirportBusItemBinding;
import app.databinding.AirportBusLineBinding;
import app.databinding.AirportOtherLineBinding;
import app.databinding.ArrowTabLayoutBinding;
import app.databinding.BulletinBarBinding;
import app.databinding.BusOrderDetailHotelRecommendBinding;
import app.databinding.BusOrderDetailPostInvoiceBinding;
import app.databinding.BusOrderDetailSendInfoBinding;
import app.databinding.BusOrderDetailStationInfoBinding;
import app.databinding.BusOrderDetailTicketCodeBinding;
import app.databinding.BusOrderDetailTicketInfoBinding;
import app.databinding.BusOrderRefundBinding;
import app.databinding.BusWriteStationInfoBinding;
import app.databinding.BusPendingTicketBinding;
import app.databinding.BusProjectBinding;
import app.databinding.BusSendTicketHomeBinding;
import app.databinding.BusStationViewPagerBinding;
import app.databinding.BusListMapMyLocationBinding;
import app.databinding.CalendarHeaderBinding;
import app.databinding.CityBusStationBinding;
import app.databinding.CityBusStationItemBinding;
import app.databinding.CityBusStationListItemBinding;
import app.databinding.CityBusStationScrollItemBinding;
import app.databinding.CityFeaturedProductBinding;
import app.databinding.ViewCityFeaturedProductItemBinding;
import app.databinding.CityHotResourceBinding;
import app.databinding.CityWeatherBinding;
import app.databinding.ContainerLayoutBinding;
import app.databinding.CountDownBinding;
import app.databinding.CountNumberBinding;
import app.databinding.CouponBinding;
import app.databinding.DoubleSpeedBinding;
import app.databinding.ExpandTabFilterItemViewBinding;
import app.databinding.ExpensesDetailBinding;
import app.databinding.ViewFilterConditionBinding;
import app.databinding.ViewHeadInfoBinding;
import app.databinding.ViewHotelCalendarTipsBinding;
import app.databinding.ViewHotelDetailChooseDateBinding;
import app.databinding.ViewHotelDetailContentBinding;
import app.databinding.ViewHotelDetailHeaderBinding;
import app.databinding.ViewHotelDetailNoRoomBinding;
import app.databinding.ViewHotelDetailNoticeBinding;
import app.databinding.HotelDetailRefundTicketStatusBinding;
import app.databinding.ViewHotelDiscountsListBinding;
import app.databinding.HotelFacilitiesDetailBinding;
import app.databinding.HotelFacilityNoResultBinding;
import app.databinding.HotelFavoriteNoResultBinding;
import app.databinding.HotelListBinding;
import app.databinding.HotelListDistanceBinding;
import app.databinding.HotelListFilterBrandBinding;
import app.databinding.HotelListFilterLocationBinding;
import app.databinding.HotelListFilterSecBinding;
import app.databinding.HotelListMixFilterViewBinding;
import app.databinding.HotelListNoResultLayoutBinding;
import app.databinding.HotelListSortBinding;
import app.databinding.HotelMapMarkerBinding;
import app.databinding.HotelMultiSelectFilterBinding;
import app.databinding.HotelOrderDetailAddressBinding;
import app.databinding.HotelOrderDetailInvoiceBinding;
import app.databinding.HotelOrderDetailPeopleBinding;
import app.databinding.HotelOrderDetailRoomBinding;
import app.databinding.HotelOrderPriceDetailBinding;
import app.databinding.HotelOrderWriteChooseRoomDialogBinding;
import app.databinding.HotelOrderWriteChooseTimeBinding;
import app.databinding.HotelOrderWriteInfoBinding;
import app.databinding.HotelOrderWriteInvoiceBinding;
import app.databinding.HotelOrderWritePassengerBinding;
import app.databinding.HotelPolicyDetailBinding;
import app.databinding.HotelSearchTitleViewBinding;
import app.databinding.HotelStarPriceBinding;
import app.databinding.LocalSceneryNoDataBinding;
import app.location.databinding.ViewLocationBinding;
import app.databinding.MapMarkerBinding;
import app.databinding.ViewMapMarkerFocusedBinding;
import app.databinding.ViewMapStationInfoBinding;
import app.databinding.ViewOnePriceFreeBinding;
import app.databinding.ViewOrderHighSeatBinding;
import app.databinding.ViewPassengersSelectionBinding;
import app.databinding.ViewProductPictureBinding;
import app.databinding.ViewSearchTermsBinding;
import app.databinding.SendTicketHomeBinding;
import app.databinding.SummaryCountBinding;
import app.databinding.SwipeTabBinding;
import app.databinding.SwipeThreeTabBinding;
import app.databinding.TrainGrabHeadOneBinding;
import app.databinding.TrainGrabHeadTwoBinding;
import app.databinding.TrainGrabInfoBinding;
import app.databinding.ViewTrainHighSeatBinding;
import app.databinding.ViewTrainInfoBinding;
import app.databinding.ViewTrainOccupyProgressBinding;
import app.databinding.ViewTrainOrderDetailOtherBinding;
import app.databinding.ViewTrainOrderSeatBinding;
import app.databinding.ViewTrainOrderWriterLoginBinding;
import app.databinding.ViewTrainPassengerSelectionBinding;
import app.databinding.TrainProjectBinding;
import app.databinding.TrainTabBinding;
import com.gartetec.R;

/**
 * Declared without public, so only classes in the android.databinding package can name it or call
 * its methods, including the public getDataBinder. None of its lookups calls another, so each can
 * be edited alone. The ids they exchange with callers still have to agree: an id returned by
 * getLayoutId is only useful if a getDataBinder case handles it.
 */
class DataBinderMapper {

    /**
     * Holder for the id-to-name table. Java initializes a nested class on its first active use, so
     * keys is built the first time convertBrIdToString reads it, not when DataBinderMapper
     * itself is loaded.
     */
    private static class InnerBrLookup {
        /**
         * Indexed by the small integer id that convertBrIdToString receives. The array length is
         * the exclusive upper bound that method checks, so growing the array widens the accepted
         * range by the same amount.
         */
        static String[] keys;

        static {
            // Each key's position in this array is its id for convertBrIdToString: "_all" sits at
            // 0 and "item" at 1. Inserting a name ahead of "item" would move it to index 2, and a
            // caller still passing 1 would get the new name. New names belong at the end so
            // existing ids keep their meaning.
            keys = new String[]{"_all", "item"};
        }
    }

    /**
     * A static final int set from a literal is a compile-time constant. Java copies its value into
     * any class that reads it when that class is compiled, so a new value here reaches such a
     * class only after that class is recompiled as well.
     */
    static final int TARGET_MIN_SDK = 16;
    /**
     * Package-private like TARGET_MIN_SDK, so only code in android.databinding can read it.
     * Because it is a compile-time constant, code can also use it where Java demands a constant,
     * such as a case label.
     */
    static final int BINDING_VERSION = 14;

    /**
     * Holds no state. Every lookup works from switch tables and the static key array, so any
     * instance answers the same way as any other.
     */
    public DataBinderMapper() {
    }

    /**
     * Picks the binding class for a layout resource id and attaches it to the already inflated
     * root view. The component is handed to each binding as received. Matching is by id alone, so
     * a binding class name need not follow its layout file name; several cases below pair layouts
     * with classes whose names are reordered, shortened or suffixed.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Nothing assigns this variable after its declaration, so it is still null when returned.
        // An id that matches no case therefore yields null rather than an exception.
        ViewDataBinding viewDataBindingSwitch = null;
        // Java requires case labels to be compile-time constants, so every R.layout field named
        // here must be a static final int. Each id may appear only once, because a repeated label
        // is a compile error. The order of cases does not affect which branch runs.
        switch (layoutId) {
            // Activity layouts start here. Their binding classes mostly keep the layout name, but
            // not always, so look a class up by its case rather than by guessing from the file
            // name.
            case R.layout.activity_about_app:
                // Every case returns straight out of the method, which is why no case has a break.
                // Deleting a return would still compile. Execution would then fall into the next
                // case's bind call and return that layout's binding instead. The static bind takes
                // the view first and the component second, the reverse of the constructors used
                // for the two array-capable layouts.
                return ActivityAboutAppBinding.bind(view, component);
            // activity_bus_add_free_child maps to BusAddFreeChildBinding, without the Activity
            // prefix. Moving the class means updating its import as well as this case.
            case R.layout.activity_bus_add_free_child:
                // The row layout for the same subject, item_bus_add_free_child, uses
                // ItemBusAddFreeChildBinding. The Item prefix is all that keeps the row's class
                // apart from this activity's class.
                return BusAddFreeChildBinding.bind(view, component);
            // activity_bus_order_detail maps to BusOrderDetailActivityBinding, with the word
            // "Activity" moved to the end. Renaming the class must keep this case pointing at the
            // class built for this layout.
            case R.layout.activity_bus_order_detail:
                // The other bus order detail bindings, such as BusOrderDetailTicketInfoBinding,
                // come from view_bus_order_detail_* layouts and have no Activity part at all. The
                // trailing word is what marks this class as the activity's.
                return BusOrderDetailActivityBinding.bind(view, component);
            case R.layout.activity_bus_order_write:
                // activity_bus_order_write maps to BusOrderWriteBinding with the Activity prefix
                // dropped. dialog_bus_order_write_map uses BusOrderWriteMapBinding, and
                // view_bus_order_write_station_info uses BusWriteStationInfoBinding. The three
                // share a subject, but each binds only its own layout.
                return BusOrderWriteBinding.bind(view, component);
            case R.layout.activity_bus_post_invoice:
                // This activity keeps its prefix in ActivityBusPostInvoiceBinding.
                // view_bus_order_detail_post_invoice maps to BusOrderDetailPostInvoiceBinding, so
                // a search for PostInvoice finds two classes for two different layouts.
                return ActivityBusPostInvoiceBinding.bind(view, component);
            case R.layout.activity_bus_station_list_map:
                // getLayoutId maps the tag "layout/activity_bus_station_list_map_0" to this id. A
                // root carrying that tag therefore ends here and is bound with
                // ActivityBusStationListMapBinding.
                return ActivityBusStationListMapBinding.bind(view, component);
            // activity_bus_station_map maps to BusStationMapBinding. activity_bus_station_list_map
            // keeps its Activity prefix in ActivityBusStationListMapBinding, so the two map
            // bindings are told apart by that prefix as well as by their middle words.
            case R.layout.activity_bus_station_map:
                return BusStationMapBinding.bind(view, component);
            case R.layout.activity_change_phone_step1:
                // The two change phone steps are separate layouts with separate ids and classes.
                // Binding step 2's root with ChangePhoneStep1Binding would attach a class written
                // for the other layout's views.
                return ChangePhoneStep1Binding.bind(view, component);
            case R.layout.activity_change_phone_step2:
                return ChangePhoneStep2Binding.bind(view, component);
            // CityBusStationDetailBinding drops the Activity prefix, unlike
            // ActivityCityBusStationDetailMapBinding on the next case, despite their similar names.
            case R.layout.activity_city_bus_station_detail:
                return CityBusStationDetailBinding.bind(view, component);
            case R.layout.activity_city_bus_station_detail_map:
                return ActivityCityBusStationDetailMapBinding.bind(view, component);
            case R.layout.activity_city_bus_station_list:
                // activity_city_bus_station_list maps to CityBusStationListBinding. The row layout
                // view_city_bus_station_list_item adds Item to the same words in
                // CityBusStationListItemBinding, so that suffix is the only part of the class name
                // that differs.
                return CityBusStationListBinding.bind(view, component);
            case R.layout.activity_city_product_detail:
                // activity_city_product_detail maps to CityProductDetailBinding. The featured
                // product layouts use CityFeaturedProduct classes and are separate from this
                // detail screen's binding.
                return CityProductDetailBinding.bind(view, component);
            case R.layout.activity_common_info:
                // CommonInfoBinding drops the Activity prefix. No other case binds a class with
                // CommonInfo in its name, so this id is the only way to reach it here.
                return CommonInfoBinding.bind(view, component);
            case R.layout.activity_coupon_detail:
                return CouponDetailBinding.bind(view, component);
            // ActivityCrashReportBinding comes from the crashreport package. Changing that package
            // means updating the import for this case to keep compiling.
            case R.layout.activity_crash_report:
                return ActivityCrashReportBinding.bind(view, component);
            case R.layout.activity_debug_main:
                // activity_debug_main maps to DebugMainBinding and activity_debug_simulate_locate
                // to DebugSimulateLocateBinding, both without the prefix. dialog_debug_edit_locate
                // uses DebugEditLocateBinding, so Simulate and Edit are what separate the two
                // locate classes.
                return DebugMainBinding.bind(view, component);
            case R.layout.activity_debug_simulate_locate:
                return DebugSimulateLocateBinding.bind(view, component);
            case R.layout.activity_explore_image:
                // ExploreImageBinding is the only Explore class bound here. It drops the Activity
                // prefix like most activity cases.
                return ExploreImageBinding.bind(view, component);
            // ExtraCostBinding belongs to the activity layout. The fragment and item layouts for
            // extra cost use FragmentExtraCostBinding and ItemExtraCostBinding, so the prefix is
            // what separates the three classes.
            case R.layout.activity_extra_cost:
                return ExtraCostBinding.bind(view, component);
            case R.layout.activity_help_and_suggest:
                // activity_help_and_suggest maps to HelpAndSuggestBinding. activity_suggest maps
                // to SuggestBinding and item_suggest_project to SuggestProjectBinding. The three
                // names overlap, so trace a layout to its class by the case label rather than by
                // the word Suggest.
                return HelpAndSuggestBinding.bind(view, component);
            // HotelAlbumBinding is the activity binding. FragmentHotelAlbumBinding and
            // ItemHotelAlbumBinding below belong to different layouts and expect different view
            // sets.
            case R.layout.activity_hotel_album:
                return HotelAlbumBinding.bind(view, component);
            case R.layout.activity_hotel_album_detail:
                // activity_hotel_album_detail maps to HotelAlbumDetailBinding. It is a fourth
                // album class beside the activity, fragment and item ones, and the Detail part is
                // all that separates it from HotelAlbumBinding.
                return HotelAlbumDetailBinding.bind(view, component);
            case R.layout.activity_hotel_calendar:
                // HotelCalendarBinding binds the calendar activity. view_hotel_calendar_tips keeps
                // its View prefix as ViewHotelCalendarTipsBinding, and view_calendar_header maps
                // to CalendarHeaderBinding, so the calendar subject is spread across three
                // unrelated classes.
                return HotelCalendarBinding.bind(view, component);
            // HotelCommentListBinding is used for the activity. The list row layout
            // item_hotel_comment_list uses ItemHotelCommentListBinding instead.
            case R.layout.activity_hotel_comment_list:
                return HotelCommentListBinding.bind(view, component);
            case R.layout.activity_hotel_detail:
                // ActivityHotelDetailBinding keeps its prefix. The parts of the hotel detail
                // screen come from view_hotel_detail_* layouts, bound with View-prefixed classes.
                // They also come from item_hotel_detail_*_view layouts, bound with classes such as
                // HotelDetailChildBinding that drop both Item and the trailing View.
                return ActivityHotelDetailBinding.bind(view, component);
            case R.layout.activity_hotel_favorite:
                // The tag "layout/activity_hotel_favorite_0" gives this id, and the id gives
                // ActivityHotelFavoriteBinding. The prefixed name keeps it apart from
                // MyFavoriteBinding and FragmentHotelMyFavoriteBinding.
                return ActivityHotelFavoriteBinding.bind(view, component);
            case R.layout.activity_hotel_home:
                // ActivityHotelHomeBinding keeps its prefix. fragment_home uses
                // FragmentHomeBinding, and the two home layouts are reached through separate ids.
                return ActivityHotelHomeBinding.bind(view, component);
            case R.layout.activity_hotel_key_word_choose:
                // activity_hotel_key_word_choose and activity_hotel_key_word_search both keep the
                // Activity prefix. The three item_hotel_key_word_* rows drop their prefix and map
                // to HotelKeyWordHistoryBinding, HotelKeyWordSearchBinding and
                // HotelKeyWordSimpleBinding.
                return ActivityHotelKeyWordChooseBinding.bind(view, component);
            // The activity keeps the Activity prefix in ActivityHotelKeyWordSearchBinding, while
            // the row layout item_hotel_key_word_search uses HotelKeyWordSearchBinding without
            // one. Dropping the prefix here would bind the activity with the row's class.
            case R.layout.activity_hotel_key_word_search:
                return ActivityHotelKeyWordSearchBinding.bind(view, component);
            // Three hotel list bindings exist. ActivityHotelListBinding is the activity,
            // ItemHotelListBinding the row, and HotelListBinding the view_hotel_list layout, not
            // the activity.
            case R.layout.activity_hotel_list:
                return ActivityHotelListBinding.bind(view, component);
            // activity_hotel_map maps to HotelMapBinding without an Activity prefix.
            // HotelMapMarkerBinding belongs to a separate marker view layout.
            case R.layout.activity_hotel_map:
                return HotelMapBinding.bind(view, component);
            case R.layout.activity_hotel_order_created:
                // HotelOrderCreatedBinding drops the Activity prefix. getLayoutId maps the tag
                // "layout/activity_hotel_order_created_0" to this id.
                return HotelOrderCreatedBinding.bind(view, component);
            // activity_hotel_order_detail_view maps to HotelOrderDetailBinding, which drops both
            // "Activity" and "View" from the layout name.
            case R.layout.activity_hotel_order_detail_view:
                return HotelOrderDetailBinding.bind(view, component);
            case R.layout.activity_hotel_order_write:
                // activity_hotel_order_write maps to HotelOrderWriteBinding. The
                // view_hotel_order_write_* layouts drop their View prefix too, as in
                // HotelOrderWriteInfoBinding, so only the trailing word tells the activity's class
                // from a part's class.
                return HotelOrderWriteBinding.bind(view, component);
            case R.layout.activity_hotel_request_invoice:
                // HotelRequestInvoiceBinding belongs to this activity. The order write and order
                // detail invoice parts bind HotelOrderWriteInvoiceBinding and
                // HotelOrderDetailInvoiceBinding, which belong to separate view layouts.
                return HotelRequestInvoiceBinding.bind(view, component);
            case R.layout.activity_hybrid_address_search:
                return HybridAddressSearchBinding.bind(view, component);
            case R.layout.activity_insurance:
                // InsuranceBinding binds the insurance activity. The item_insurance_* rows move
                // Item to the end, as in InsuranceDetailListItemBinding and
                // InsurancePackageItemBinding.
                return InsuranceBinding.bind(view, component);
            case R.layout.activity_invoice_title:
                return InvoiceTitleBinding.bind(view, component);
            case R.layout.activity_invoice_title_edit:
                return InvoiceTitleEditBinding.bind(view, component);
            case R.layout.activity_local_scenery_list:
                // LocalSceneryListBinding binds the activity. view_local_scenery_no_data has its
                // own LocalSceneryNoDataBinding, reached through a separate id.
                return LocalSceneryListBinding.bind(view, component);
            case R.layout.activity_login:
                // activity_login maps to LoginBinding and activity_train_login to
                // TrainLoginBinding. The Train prefix separates the two login classes.
                return LoginBinding.bind(view, component);
            case R.layout.activity_long_before_order:
                // LongBeforeOrderBinding drops the Activity prefix. Only the
                // activity_long_before_order id reaches it.
                return LongBeforeOrderBinding.bind(view, component);
            case R.layout.activity_mail_address:
                // MailAddressBinding binds the address activity. item_mail_address_list maps to
                // MailAddressListItemBinding, with Item moved to the end. activity_mail_info_edit,
                // below, uses MailInfoEditBinding.
                return MailAddressBinding.bind(view, component);
            case R.layout.activity_mail_info_edit:
                return MailInfoEditBinding.bind(view, component);
            // activity_main maps to MainActivityBinding, the reverse of the layout's word order.
            case R.layout.activity_main:
                return MainActivityBinding.bind(view, component);
            case R.layout.activity_near_station_hotel_map:
                // NearStationHotelMapBinding drops the Activity prefix.
                // layout_local_station_hotel_item maps to LocalStationHotelItemBinding, so the two
                // station hotel classes bind different layouts.
                return NearStationHotelMapBinding.bind(view, component);
            // PassengerCityListBinding is the activity. The row layout item_passenger_city_list
            // uses ItemPassengerCityListBinding.
            case R.layout.activity_passenger_city_list:
                return PassengerCityListBinding.bind(view, component);
            // PassengerEditBinding is this activity's class. TrainPassengerEditBinding and
            // FragmentHotelPassengerEditBinding bind other passenger edit layouts and are not
            // interchangeable with it.
            case R.layout.activity_passenger_edit:
                return PassengerEditBinding.bind(view, component);
            // PassengerListBinding is the activity binding. The train activity and the row layout
            // use TrainPassengerListBinding and ItemPassengerListBinding.
            case R.layout.activity_passenger_list:
                return PassengerListBinding.bind(view, component);
            case R.layout.activity_password_reset:
                // PasswordResetBinding drops the prefix. The change phone and verify mobile
                // activities each have their own ids and classes.
                return PasswordResetBinding.bind(view, component);
            case R.layout.activity_payment_counter:
                // PaymentCounterBinding binds the payment counter activity. It shares no class
                // with the pay rows, PayRecommendItemBinding and PaySuccessItemBinding.
                return PaymentCounterBinding.bind(view, component);
            case R.layout.activity_payment_success:
                // activity_payment_success maps to PaymentSuccessBinding, while the row
                // item_pay_success maps to PaySuccessItemBinding. Payment against Pay, plus the
                // Item suffix, separates the two.
                return PaymentSuccessBinding.bind(view, component);
            case R.layout.activity_question_detail:
                // QuestionDetailBinding and QuestionListBinding bind the two question activities.
                // The help question rows use HelpQuestionMainListItemBinding and
                // HelpQuestionSubListItemBinding, and item_about_us_question_type uses
                // ItemAboutUsQuestionTypeBinding.
                return QuestionDetailBinding.bind(view, component);
            case R.layout.activity_question_list:
                return QuestionListBinding.bind(view, component);
            case R.layout.activity_register_step1:
                // RegisterStep1Binding is the only register class here outside the train ones. The
                // train register steps use classes with two-digit step numbers, such as
                // Train12306RegisterStep01Binding.
                return RegisterStep1Binding.bind(view, component);
            case R.layout.activity_service_package:
                // ServicePackageBinding drops the prefix. The insurance package row uses
                // InsurancePackageItemBinding, which belongs to a different layout.
                return ServicePackageBinding.bind(view, component);
            case R.layout.activity_setting:
                // activity_setting maps to SettingBinding, while layout_user_center_setting maps
                // to UserCenterSettingBinding. Their ids and classes differ even though both names
                // end in Setting.
                return SettingBinding.bind(view, component);
            case R.layout.activity_show_driver_location:
                // ShowDriverLocationBinding keeps the verb from the layout name. view_location
                // maps to ViewLocationBinding from app.location.databinding, a separate class.
                return ShowDriverLocationBinding.bind(view, component);
            case R.layout.activity_start_station_map:
                // StartStationMapBinding binds activity_start_station_map. The bus station map
                // layouts use BusStationMapBinding and ActivityBusStationListMapBinding.
                return StartStationMapBinding.bind(view, component);
            case R.layout.activity_suggest:
                return SuggestBinding.bind(view, component);
            case R.layout.activity_train_12306_register_step01:
                // The three train register steps map one to one, with step01 going to
                // Train12306RegisterStep01Binding and so on. Their tags in getLayoutId add _0
                // after the step number, as in "layout/activity_train_12306_register_step01_0".
                return Train12306RegisterStep01Binding.bind(view, component);
            case R.layout.activity_train_12306_register_step02:
                return Train12306RegisterStep02Binding.bind(view, component);
            case R.layout.activity_train_12306_register_step03:
                return Train12306RegisterStep03Binding.bind(view, component);
            case R.layout.activity_train_alternate_list:
                // TrainAlternateListBinding binds the activity. The row
                // item_train_alternate_result uses TrainAlternateResultBinding, so List and Result
                // separate them.
                return TrainAlternateListBinding.bind(view, component);
            case R.layout.activity_train_change_detail:
                // activity_train_change_detail and activity_train_change_home map to
                // TrainChangeDetailBinding and TrainChangeHomeBinding. Both drop the prefix, like
                // most activity cases.
                return TrainChangeDetailBinding.bind(view, component);
            case R.layout.activity_train_change_home:
                return TrainChangeHomeBinding.bind(view, component);
            case R.layout.activity_train_child_ticket:
                // TrainChildTicketBinding drops the prefix. The bus free child layouts use
                // BusAddFreeChildBinding and ItemBusAddFreeChildBinding.
                return TrainChildTicketBinding.bind(view, component);
            case R.layout.activity_train_grab_order_write:
                // activity_train_grab_order_write maps to TrainGrabOrderWriteBinding, and
                // fragment_train_grab_order_detail maps to TrainGrabOrderDetailBinding. The Write
                // and Detail parts separate the activity's class from the fragment's.
                return TrainGrabOrderWriteBinding.bind(view, component);
            case R.layout.activity_train_grab_step_one:
                // The grab step one, step two and welcome activities each map to their own class
                // without a prefix. view_train_grab_head_one and view_train_grab_head_two use
                // TrainGrabHeadOneBinding and TrainGrabHeadTwoBinding, which are separate from the
                // step classes.
                return TrainGrabStepOneBinding.bind(view, component);
            case R.layout.activity_train_grab_step_two:
                return TrainGrabStepTwoBinding.bind(view, component);
            case R.layout.activity_train_grab_welcome:
                return TrainGrabWelcomeBinding.bind(view, component);
            case R.layout.activity_train_login:
                return TrainLoginBinding.bind(view, component);
            case R.layout.activity_train_old_new:
                // TrainOldNewBinding drops the prefix. The tag "layout/activity_train_old_new_0"
                // leads to this id.
                return TrainOldNewBinding.bind(view, component);
            case R.layout.activity_train_online_home:
                // TrainOnlineHomeBinding binds the activity. fragment_train_order_write_online
                // uses FragmentTrainOrderWriteOnlineBinding, a different class despite the shared
                // word Online.
                return TrainOnlineHomeBinding.bind(view, component);
            // TrainOrderDetailBinding belongs to the activity layout. item_train_order_detail uses
            // the separate ItemTrainOrderDetailBinding, and swapping the two would attach a class
            // written for the other layout's views.
            case R.layout.activity_train_order_detail:
                return TrainOrderDetailBinding.bind(view, component);
            case R.layout.activity_train_order_write:
                // activity_train_order_write maps to TrainOrderWriteBinding. The fragment layouts
                // do not share one rule: fragment_train_order_write_base drops its prefix in
                // TrainOrderWriteBaseBinding, while fragment_train_order_write_online keeps it in
                // FragmentTrainOrderWriteOnlineBinding.
                return TrainOrderWriteBinding.bind(view, component);
            case R.layout.activity_train_passenger_edit:
                // The train passenger edit and list activities map to TrainPassengerEditBinding
                // and TrainPassengerListBinding. Binding them with PassengerEditBinding or
                // PassengerListBinding would attach the classes of activity_passenger_edit and
                // activity_passenger_list to the train layouts.
                return TrainPassengerEditBinding.bind(view, component);
            case R.layout.activity_train_passenger_list:
                return TrainPassengerListBinding.bind(view, component);
            case R.layout.activity_train_seat_choose_list:
                // TrainSeatChooseListBinding binds the activity. The row item_train_seat_result
                // uses ItemTrainSeatResultBinding, and view_train_order_seat uses
                // ViewTrainOrderSeatBinding.
                return TrainSeatChooseListBinding.bind(view, component);
            case R.layout.activity_train_service:
                // TrainServiceBinding drops the prefix. The service package activity has its own
                // ServicePackageBinding.
                return TrainServiceBinding.bind(view, component);
            case R.layout.activity_train_sleep:
                // TrainSleepBinding drops the prefix. The tag "layout/activity_train_sleep_0"
                // resolves to this id.
                return TrainSleepBinding.bind(view, component);
            case R.layout.activity_user_center:
                // activity_user_center maps to UserCenterBinding. The layout_user_center_* parts
                // map to UserCenter classes with the Layout prefix dropped, such as
                // UserCenterAboutBinding.
                return UserCenterBinding.bind(view, component);
            case R.layout.activity_verify_mobile:
                // VerifyMobileBinding and VerifySuccessBinding bind two separate activities. Each
                // id reaches only its own class.
                return VerifyMobileBinding.bind(view, component);
            case R.layout.activity_verify_success:
                return VerifySuccessBinding.bind(view, component);
            case R.layout.activity_vouchers_list:
                // activity_vouchers_list maps to VouchersListBinding, while the row
                // item_vouchers_list keeps its prefix in ItemVouchersListBinding. Both classes are
                // imported from app.databinding, and two classes in one package cannot share a
                // name, so that prefix has to stay.
                return VouchersListBinding.bind(view, component);
            case R.layout.activity_welcome:
                // WelcomeBinding binds activity_welcome. activity_train_grab_welcome uses
                // TrainGrabWelcomeBinding.
                return WelcomeBinding.bind(view, component);
            // Dialog layouts. Their bindings put "Dialog" where the name fits the class, as in
            // PassengersDialogBinding, or drop it, as in BusOrderWriteMapBinding and
            // DebugEditLocateBinding.
            case R.layout.dialog_bus_order_write_map:
                return BusOrderWriteMapBinding.bind(view, component);
            case R.layout.dialog_debug_edit_locate:
                return DebugEditLocateBinding.bind(view, component);
            // dialog_passengers maps to PassengersDialogBinding. ViewPassengersSelectionBinding
            // belongs to a different layout despite the shared subject.
            case R.layout.dialog_passengers:
                return PassengersDialogBinding.bind(view, component);
            // Fragment layouts start here. fragment_airport_bus uses AirportBusBinding, while
            // view_airport_bus uses ViewAirportBusBinding.
            case R.layout.fragment_airport_bus:
                return AirportBusBinding.bind(view, component);
            case R.layout.fragment_city_channel:
                // fragment_city_channel keeps its prefix in FragmentCityChannelBinding, and
                // layout_city_channel keeps its Layout prefix in LayoutCityChannelBinding. Without
                // those prefixes both layouts would need a class named CityChannelBinding in the
                // same package.
                return FragmentCityChannelBinding.bind(view, component);
            case R.layout.fragment_extra_cost:
                return FragmentExtraCostBinding.bind(view, component);
            case R.layout.fragment_home:
                return FragmentHomeBinding.bind(view, component);
            case R.layout.fragment_hotel_album:
                return FragmentHotelAlbumBinding.bind(view, component);
            case R.layout.fragment_hotel_city_search:
                // FragmentHotelCitySearchBinding keeps its prefix. No other case binds a
                // HotelCitySearch class.
                return FragmentHotelCitySearchBinding.bind(view, component);
            // FragmentHotelMyFavoriteBinding is the fragment. The item layouts use
            // MyFavoriteBinding, MyFavoriteHeaderBinding and MyFavoriteHotelBinding, and the
            // activity uses ActivityHotelFavoriteBinding.
            case R.layout.fragment_hotel_my_favorite:
                return FragmentHotelMyFavoriteBinding.bind(view, component);
            case R.layout.fragment_hotel_passenger_edit:
                // FragmentHotelPassengerEditBinding keeps its prefix. The hotel passenger row,
                // item_hotel_passenger, maps to PassengerBinding.
                return FragmentHotelPassengerEditBinding.bind(view, component);
            case R.layout.fragment_hybrid_address_search_history:
                // The search history fragment and its footer are separate layouts with separate
                // classes. The footer's class only adds Footer to the history class's name, and
                // both keep the Fragment prefix.
                return FragmentHybridAddressSearchHistoryBinding.bind(view, component);
            case R.layout.fragment_hybrid_address_search_history_footer:
                return FragmentHybridAddressSearchHistoryFooterBinding.bind(view, component);
            case R.layout.fragment_mine:
                // FragmentMineBinding keeps its prefix. The tag "layout/fragment_mine_0" resolves
                // to this id.
                return FragmentMineBinding.bind(view, component);
            case R.layout.fragment_orders:
                // fragment_orders and fragment_orders_container are different layouts, bound by
                // FragmentOrdersBinding and FragmentOrdersContainerBinding. The orders row,
                // item_orders_list, uses ItemOrdersListBinding.
                return FragmentOrdersBinding.bind(view, component);
            case R.layout.fragment_orders_container:
                return FragmentOrdersContainerBinding.bind(view, component);
            case R.layout.fragment_qr_code:
                // FragmentQrCodeBinding keeps its prefix. The tag "layout/fragment_qr_code_0"
                // resolves to this id.
                return FragmentQrCodeBinding.bind(view, component);
            case R.layout.fragment_student_edit:
                // FragmentStudentEditBinding binds the student edit fragment. The student
                // passenger row and the add layout use ItemPassengerStudentBinding and
                // LayoutAddStudentPassengerBinding.
                return FragmentStudentEditBinding.bind(view, component);
            // fragment_ticket_info maps to TicketInfoBinding without the Fragment prefix. The next
            // three fragment cases follow the same shortened pattern.
            case R.layout.fragment_ticket_info:
                return TicketInfoBinding.bind(view, component);
            case R.layout.fragment_train_grab_order_detail:
                return TrainGrabOrderDetailBinding.bind(view, component);
            case R.layout.fragment_train_order_detail_normal:
                return TrainOrderDetailNormalBinding.bind(view, component);
            case R.layout.fragment_train_order_write_base:
                return TrainOrderWriteBaseBinding.bind(view, component);
            case R.layout.fragment_train_order_write_online:
                // getLayoutId maps the tag "layout/fragment_train_order_write_online_0" to this
                // id, so a root with that tag is bound here with
                // FragmentTrainOrderWriteOnlineBinding.
                return FragmentTrainOrderWriteOnlineBinding.bind(view, component);
            // Item layouts start here, mostly for list rows. Several reuse a subject that also has
            // an activity or view layout, so the prefix or suffix on the class is what
            // distinguishes them.
            case R.layout.item_about_us_question_type:
                // ItemAboutUsQuestionTypeBinding keeps its Item prefix. activity_about_app uses
                // ActivityAboutAppBinding, a different layout despite the shared About subject.
                return ItemAboutUsQuestionTypeBinding.bind(view, component);
            case R.layout.item_bank_list:
                // ItemBankListBinding keeps its prefix. The tag "layout/item_bank_list_0" resolves
                // to this id.
                return ItemBankListBinding.bind(view, component);
            case R.layout.item_bus_add_free_child:
                return ItemBusAddFreeChildBinding.bind(view, component);
            case R.layout.item_calendar_month:
                // The month and week calendar rows are separate layouts with separate classes.
                // Both keep the Item prefix, unlike the activity's HotelCalendarBinding.
                return ItemCalendarMonthBinding.bind(view, component);
            case R.layout.item_calendar_week:
                return ItemCalendarWeekBinding.bind(view, component);
            case R.layout.item_cash_coupon:
                // item_cash_coupon, item_coupon_view_list and item_hotel_coupon keep the Item
                // prefix. The coupon view and coupon detail layouts use CouponBinding and
                // CouponDetailBinding.
                return ItemCashCouponBinding.bind(view, component);
            case R.layout.item_coupon_view_list:
                return ItemCouponViewListBinding.bind(view, component);
            case R.layout.item_extra_cost:
                // ItemExtraCostBinding binds a row and ItemExtraCostHeaderBinding a header row.
                // These are two separate layouts, and both are apart from the activity and
                // fragment classes.
                return ItemExtraCostBinding.bind(view, component);
            case R.layout.item_extra_cost_header:
                return ItemExtraCostHeaderBinding.bind(view, component);
            case R.layout.item_hotel_album:
                return ItemHotelAlbumBinding.bind(view, component);
            case R.layout.item_hotel_comment_list:
                return ItemHotelCommentListBinding.bind(view, component);
            case R.layout.item_hotel_comment_list_image:
                // The image and label parts of a comment row are their own layouts with their own
                // ids. Each keeps the Item prefix and adds its suffix to ItemHotelCommentList.
                return ItemHotelCommentListImageBinding.bind(view, component);
            case R.layout.item_hotel_comment_list_label:
                return ItemHotelCommentListLabelBinding.bind(view, component);
            case R.layout.item_hotel_coupon:
                return ItemHotelCouponBinding.bind(view, component);
            case R.layout.item_hotel_detail_child_view:
                // item_hotel_detail_child_view maps to HotelDetailChildBinding, dropping both Item
                // and the trailing View. The facilities and group rows below follow the same
                // pattern.
                return HotelDetailChildBinding.bind(view, component);
            case R.layout.item_hotel_detail_facilities_view:
                return HotelDetailFacilitiesBinding.bind(view, component);
            case R.layout.item_hotel_detail_group_view:
                return HotelDetailGroupBinding.bind(view, component);
            // item_hotel_discounts_list uses HotelDiscountsListBinding. view_hotel_discounts_list
            // uses ViewHotelDiscountsListBinding, and the two are not interchangeable.
            case R.layout.item_hotel_discounts_list:
                return HotelDiscountsListBinding.bind(view, component);
            case R.layout.item_hotel_key_word_history:
                // HotelKeyWordHistoryBinding drops the Item prefix. The tag
                // "layout/item_hotel_key_word_history_0" resolves to this id.
                return HotelKeyWordHistoryBinding.bind(view, component);
            // item_hotel_key_word_search maps to HotelKeyWordSearchBinding with no Item prefix.
            // The activity version keeps its prefix.
            case R.layout.item_hotel_key_word_search:
                return HotelKeyWordSearchBinding.bind(view, component);
            case R.layout.item_hotel_key_word_simple:
                return HotelKeyWordSimpleBinding.bind(view, component);
            case R.layout.item_hotel_list:
                // ItemHotelListBinding is the hotel row. The tag "layout/item_hotel_list_0" gives
                // this id, while "layout/activity_hotel_list_0" and "layout/view_hotel_list_0"
                // give the ids of the activity and the view.
                return ItemHotelListBinding.bind(view, component);
            case R.layout.item_hotel_list_condition_view:
                // ItemHotelListConditionViewBinding keeps both the Item prefix and the View
                // suffix. view_filter_condition uses ViewFilterConditionBinding.
                return ItemHotelListConditionViewBinding.bind(view, component);
            // The Item prefix separates these row filter bindings from the
            // view_hotel_list_filter_* bindings further down, which use the same words without it.
            case R.layout.item_hotel_list_filter_brand:
                return ItemHotelListFilterBrandBinding.bind(view, component);
            case R.layout.item_hotel_list_filter_distance:
                return ItemHotelListFilterDistanceBinding.bind(view, component);
            case R.layout.item_hotel_list_filter_left:
                // The left and right filter rows are separate layouts, each with its own class.
                // Neither has a view_ counterpart among these cases.
                return ItemHotelListFilterLeftBinding.bind(view, component);
            case R.layout.item_hotel_list_filter_right:
                return ItemHotelListFilterRightBinding.bind(view, component);
            case R.layout.item_hotel_list_filter_sec:
                return ItemHotelListFilterSecBinding.bind(view, component);
            // item_hotel_list_red_package maps to RedPackageItemBinding, with "Item" moved to the
            // end and the hotel and list parts dropped.
            case R.layout.item_hotel_list_red_package:
                return RedPackageItemBinding.bind(view, component);
            case R.layout.item_hotel_more_facility_view:
                // item_hotel_more_facility_view maps to MoreFacilityViewBinding, dropping Item and
                // Hotel but keeping View. view_hotel_facilities_detail uses
                // HotelFacilitiesDetailBinding.
                return MoreFacilityViewBinding.bind(view, component);
            case R.layout.item_hotel_multi_select_layout:
                // item_hotel_multi_select_layout maps to MultiSelectLayoutBinding, while
                // view_hotel_multi_select_filter maps to HotelMultiSelectFilterBinding. The Hotel
                // part and the last word separate them.
                return MultiSelectLayoutBinding.bind(view, component);
            // MyFavoriteBinding belongs to the item layout, not to the favorite activity or
            // fragment, which have their own prefixed classes.
            case R.layout.item_hotel_my_favorite:
                return MyFavoriteBinding.bind(view, component);
            case R.layout.item_hotel_my_favorite_header:
                // The favorite header and favorite hotel rows add Header and Hotel to MyFavorite.
                // Each is its own layout with its own id.
                return MyFavoriteHeaderBinding.bind(view, component);
            case R.layout.item_hotel_my_favorite_hotel:
                return MyFavoriteHotelBinding.bind(view, component);
            // The item layout maps to ChooseRoomBinding. view_hotel_order_write_choose_room_dialog
            // has a separate class, HotelOrderWriteChooseRoomDialogBinding.
            case R.layout.item_hotel_order_write_choose_room:
                return ChooseRoomBinding.bind(view, component);
            // The item layout maps to ChooseTimeBinding. view_hotel_order_write_choose_time uses
            // HotelOrderWriteChooseTimeBinding.
            case R.layout.item_hotel_order_write_choose_time:
                return ChooseTimeBinding.bind(view, component);
            // item_hotel_passenger maps to PassengerBinding. That class is distinct from the
            // PassengerEditBinding and PassengerListBinding classes used by the activities.
            case R.layout.item_hotel_passenger:
                return PassengerBinding.bind(view, component);
            case R.layout.item_hotel_policy_detail:
                // item_hotel_policy_detail maps to HotelPolicyDetailItemBinding, with Item moved
                // to the end. view_hotel_policy_detail maps to HotelPolicyDetailBinding, so that
                // trailing word is what separates them.
                return HotelPolicyDetailItemBinding.bind(view, component);
            case R.layout.item_hotel_sort_list_filter:
                // HotelSortListFilterItemBinding moves Item to the end. The sort view,
                // view_hotel_list_sort, uses HotelListSortBinding.
                return HotelSortListFilterItemBinding.bind(view, component);
            case R.layout.item_hotel_star_layout:
                // HotelStarLayoutItemBinding moves Item to the end. view_hotel_star_price uses
                // HotelStarPriceBinding.
                return HotelStarLayoutItemBinding.bind(view, component);
            case R.layout.item_hotel_summary_view:
                // HotelSummaryViewItemBinding places Item after the View suffix. The tag
                // "layout/item_hotel_summary_view_0" resolves to this id.
                return HotelSummaryViewItemBinding.bind(view, component);
            case R.layout.item_indexed_list_data:
                // IndexedListDataItemBinding moves Item to the end. The tag
                // "layout/item_indexed_list_data_0" resolves to this id.
                return IndexedListDataItemBinding.bind(view, component);
            case R.layout.item_insurance_detail_list:
                return InsuranceDetailListItemBinding.bind(view, component);
            case R.layout.item_insurance_package:
                return InsurancePackageItemBinding.bind(view, component);
            // InvoiceTitleItemBinding is the row. InvoiceTitleBinding is the activity and
            // InvoiceTitleEditBinding the edit activity.
            case R.layout.item_invoice_title:
                return InvoiceTitleItemBinding.bind(view, component);
            case R.layout.item_mail_address_list:
                return MailAddressListItemBinding.bind(view, component);
            case R.layout.item_more_order:
                // ItemMoreOrderBinding keeps its prefix. The tag "layout/item_more_order_0"
                // resolves to this id.
                return ItemMoreOrderBinding.bind(view, component);
            case R.layout.item_msg_box_list:
                // ItemMsgBoxListBinding keeps its prefix. The tag "layout/item_msg_box_list_0"
                // resolves to this id.
                return ItemMsgBoxListBinding.bind(view, component);
            case R.layout.item_orders_list:
                return ItemOrdersListBinding.bind(view, component);
            case R.layout.item_passenger_city_list:
                return ItemPassengerCityListBinding.bind(view, component);
            case R.layout.item_passenger_list:
                return ItemPassengerListBinding.bind(view, component);
            case R.layout.item_passenger_student:
                return ItemPassengerStudentBinding.bind(view, component);
            case R.layout.item_pay_recommend:
                // item_pay_recommend and item_pay_success move Item to the end, as
                // PayRecommendItemBinding and PaySuccessItemBinding.
                return PayRecommendItemBinding.bind(view, component);
            case R.layout.item_pay_success:
                return PaySuccessItemBinding.bind(view, component);
            case R.layout.item_price_info:
                // PriceInfoItemBinding moves Item to the end. view_hotel_order_price_detail uses
                // HotelOrderPriceDetailBinding.
                return PriceInfoItemBinding.bind(view, component);
            case R.layout.item_red_packet_pick_list:
                // The pick and view red packet rows drop List and move Item to the end.
                // item_hotel_list_red_package uses RedPackageItemBinding, spelled Package rather
                // than Packet.
                return RedPacketPickItemBinding.bind(view, component);
            case R.layout.item_red_packet_view_list:
                return RedPacketViewItemBinding.bind(view, component);
            case R.layout.item_search_result:
                // item_search_result maps to SearchResultItemBinding.
                // item_search_result_custom_chartered maps to SearchResultCustomCharteredBinding
                // with no Item at all, and item_train_search_result keeps the prefix in
                // ItemTrainSearchResultBinding.
                return SearchResultItemBinding.bind(view, component);
            case R.layout.item_search_result_custom_chartered:
                return SearchResultCustomCharteredBinding.bind(view, component);
            case R.layout.item_search_tour_with_transport:
                // SearchTourWithTransportBinding drops the Item prefix. The tag
                // "layout/item_search_tour_with_transport_0" resolves to this id.
                return SearchTourWithTransportBinding.bind(view, component);
            case R.layout.item_suggest_project:
                return SuggestProjectBinding.bind(view, component);
            case R.layout.item_train_alternate_result:
                return TrainAlternateResultBinding.bind(view, component);
            // ItemTrainOrderDetailBinding is the row binding. TrainOrderDetailBinding
            // is reserved for activity_train_order_detail.
            case R.layout.item_train_order_detail:
                return ItemTrainOrderDetailBinding.bind(view, component);
            case R.layout.item_train_order_detail_hotel:
                // item_train_order_detail_hotel maps to TrainOrderDetailHotelBinding without Item.
                // The plain train order detail row keeps its prefix as
                // ItemTrainOrderDetailBinding.
                return TrainOrderDetailHotelBinding.bind(view, component);
            case R.layout.item_train_order_ticket:
                // TrainOrderTicketBinding drops Item. fragment_ticket_info uses TicketInfoBinding.
                return TrainOrderTicketBinding.bind(view, component);
            case R.layout.item_train_recommend:
                // TrainRecommendBinding drops Item. The bus order detail hotel recommend view uses
                // BusOrderDetailHotelRecommendBinding.
                return TrainRecommendBinding.bind(view, component);
            case R.layout.item_train_search_result:
                return ItemTrainSearchResultBinding.bind(view, component);
            case R.layout.item_train_seat_result:
                return ItemTrainSeatResultBinding.bind(view, component);
            case R.layout.item_vouchers_list:
                // Both voucher rows keep the Item prefix, as ItemVouchersListBinding and
                // ItemVouchersUnusedBinding. Each has its own tag and id.
                return ItemVouchersListBinding.bind(view, component);
            case R.layout.item_vouchers_unused:
                return ItemVouchersUnusedBinding.bind(view, component);
            // Layouts named layout_* start here. Their bindings mostly keep the name minus the
            // prefix, as in CityEntriesBinding for layout_city_entries.
            case R.layout.layout_add_student_passenger:
                // layout_add_student_passenger keeps its Layout prefix in
                // LayoutAddStudentPassengerBinding, unlike layout_city_entries and most others in
                // this group.
                return LayoutAddStudentPassengerBinding.bind(view, component);
            case R.layout.layout_city_bus_image_views:
                // LayoutCityBusImageViewsBinding also keeps the Layout prefix. The city bus
                // station views use CityBusStation classes.
                return LayoutCityBusImageViewsBinding.bind(view, component);
            case R.layout.layout_city_channel:
                return LayoutCityChannelBinding.bind(view, component);
            case R.layout.layout_city_entries:
                return CityEntriesBinding.bind(view, component);
            // layout_city_featured_product_item uses CityFeaturedProductItemBinding.
            // view_city_featured_product_item uses ViewCityFeaturedProductItemBinding.
            case R.layout.layout_city_featured_product_item:
                return CityFeaturedProductItemBinding.bind(view, component);
            case R.layout.layout_city_hot_resource_item:
                // CityHotResourceItemBinding binds the item layout. view_city_hot_resource maps to
                // CityHotResourceBinding, so the Item suffix separates them.
                return CityHotResourceItemBinding.bind(view, component);
            case R.layout.layout_city_hot_scenery_item:
                // CityHotSceneryItemBinding drops the Layout prefix. No other case binds a
                // HotScenery class.
                return CityHotSceneryItemBinding.bind(view, component);
            case R.layout.layout_city_weather_failed:
                // The weather states failed, loading, locating failed and normal are four separate
                // layouts with separate ids. view_city_weather is a fifth, with
                // CityWeatherBinding. Each state's class adds its state to CityWeather.
                return CityWeatherFailedBinding.bind(view, component);
            case R.layout.layout_city_weather_loading:
                return CityWeatherLoadingBinding.bind(view, component);
            case R.layout.layout_city_weather_locating_failed:
                return CityWeatherLocatingFailedBinding.bind(view, component);
            case R.layout.layout_city_weather_normal:
                return CityWeatherNormalBinding.bind(view, component);
            case R.layout.layout_citychannel_buslistmap_footer_item:
                // layout_citychannel_buslistmap_footer_item maps to
                // CityChannelBusFooterItemBinding, which drops the ListMap part of the name.
                // view_buslist_map_my_location keeps it in BusListMapMyLocationBinding.
                return CityChannelBusFooterItemBinding.bind(view, component);
            case R.layout.layout_citychannel_buslistmap_navi:
                // CityChannelBusNaviBinding drops the same ListMap part. The tag
                // "layout/layout_citychannel_buslistmap_navi_0" resolves to this id.
                return CityChannelBusNaviBinding.bind(view, component);
            // NoResultBinding is imported from app.binding, not app.databinding.
            // OrderNoResultBinding two cases later comes from app.databinding.
            case R.layout.layout_default_no_result:
                return NoResultBinding.bind(view, component);
            case R.layout.layout_help_question_main_list_item:
                return HelpQuestionMainListItemBinding.bind(view, component);
            case R.layout.layout_help_question_sub_list_item:
                return HelpQuestionSubListItemBinding.bind(view, component);
            // HybridAddressSearchItemBinding is the row. HybridAddressSearchBinding is the
            // activity.
            case R.layout.layout_hybrid_address_search_item:
                return HybridAddressSearchItemBinding.bind(view, component);
            case R.layout.layout_indicator_view:
                // This layout is not attached through a static bind method. Its constructor takes
                // a view array, so the single root is wrapped in a one-element array. The
                // view-array overload below calls the same constructor for this layout, so a
                // change to that constructor's signature has to be applied in both places.
                return new IndicatorViewBinding(component, new View[]{view});
            case R.layout.layout_invoice_edit_desc:
                // InvoiceEditDescBinding drops the Layout prefix. activity_invoice_title_edit uses
                // InvoiceTitleEditBinding, so Title and Desc separate the two invoice edit
                // classes.
                return InvoiceEditDescBinding.bind(view, component);
            case R.layout.layout_local_station_hotel_item:
                return LocalStationHotelItemBinding.bind(view, component);
            case R.layout.layout_order_no_result:
                return OrderNoResultBinding.bind(view, component);
            case R.layout.layout_orders_refund_ticket_progress_item:
                // OrdersRefundTicketProgressItemBinding drops Layout.
                // view_hotel_detail_refund_ticket_status uses
                // HotelDetailRefundTicketStatusBinding.
                return OrdersRefundTicketProgressItemBinding.bind(view, component);
            case R.layout.layout_passenger_name_desc:
                // PassengerNameDescBinding drops Layout. No other case binds a NameDesc class.
                return PassengerNameDescBinding.bind(view, component);
            case R.layout.layout_standard_recycler_view:
                // StandardRecyclerViewBinding drops Layout. The tag
                // "layout/layout_standard_recycler_view_0" resolves to this id.
                return StandardRecyclerViewBinding.bind(view, component);
            // StatefulLayoutBinding is imported from app.binding. Renaming or moving it means
            // changing that import too.
            case R.layout.layout_stateful:
                return StatefulLayoutBinding.bind(view, component);
            case R.layout.layout_user_center_about:
                return UserCenterAboutBinding.bind(view, component);
            case R.layout.layout_user_center_frequent_used:
                return UserCenterFrequentUsedBinding.bind(view, component);
            case R.layout.layout_user_center_help_feedback:
                return UserCenterHelpFeedbackBinding.bind(view, component);
            case R.layout.layout_user_center_invite_friends:
                return UserCenterInviteFriendsBinding.bind(view, component);
            case R.layout.layout_user_center_setting:
                return UserCenterSettingBinding.bind(view, component);
            case R.layout.layout_user_center_vip_center:
                return UserCenterVipCenterBinding.bind(view, component);
            // textview_hint is the only layout here outside the activity, dialog, fragment, item,
            // layout and view name groups. Its class is TextViewHintBinding.
            case R.layout.textview_hint:
                return TextViewHintBinding.bind(view, component);
            // View layouts start here. view_add_passenger maps to AddPassengerBinding, which is
            // distinct from LayoutAddStudentPassengerBinding for layout_add_student_passenger.
            case R.layout.view_add_passenger:
                return AddPassengerBinding.bind(view, component);
            // ViewAirportBusBinding is the view layout's class. AirportBusBinding
            // belongs to fragment_airport_bus.
            case R.layout.view_airport_bus:
                return ViewAirportBusBinding.bind(view, component);
            case R.layout.view_airport_bus_footer:
                // view_airport_bus_footer drops the View prefix as AirportBusFooterBinding, while
                // view_airport_bus keeps it.
                return AirportBusFooterBinding.bind(view, component);
            case R.layout.view_hotel_booking:
                // This case and view_train_login_entrance are the two that name their class by its
                // full app.databinding path instead of through an import. View moves to the end
                // here, as HotelBookingViewBinding. The case sits among the airport cases, which
                // has no effect on matching.
                return app.databinding.HotelBookingViewBinding.bind(view, component);
            case R.layout.view_airport_bus_item:
                // The airport bus item view, line view and other line view drop the View prefix.
                // Each id returns only its own class.
                return AirportBusItemBinding.bind(view, component);
            case R.layout.view_airport_bus_line:
                return AirportBusLineBinding.bind(view, component);
            case R.layout.view_airport_other_line:
                return AirportOtherLineBinding.bind(view, component);
            case R.layout.view_arrow_tab_layout:
                // ArrowTabLayoutBinding drops View. The swipe tab and train tab views use
                // SwipeTabBinding and TrainTabBinding.
                return ArrowTabLayoutBinding.bind(view, component);
            case R.layout.view_bulletin_bar:
                // BulletinBarBinding drops View. The tag "layout/view_bulletin_bar_0" resolves to
                // this id.
                return BulletinBarBinding.bind(view, component);
            case R.layout.view_bus_order_detail_hotel_recommend:
                // The six view_bus_order_detail_* parts drop View and keep the rest of the name,
                // as in BusOrderDetailTicketCodeBinding. The activity for this subject uses
                // BusOrderDetailActivityBinding.
                return BusOrderDetailHotelRecommendBinding.bind(view, component);
            case R.layout.view_bus_order_detail_post_invoice:
                return BusOrderDetailPostInvoiceBinding.bind(view, component);
            case R.layout.view_bus_order_detail_send_info:
                return BusOrderDetailSendInfoBinding.bind(view, component);
            case R.layout.view_bus_order_detail_station_info:
                return BusOrderDetailStationInfoBinding.bind(view, component);
            case R.layout.view_bus_order_detail_ticket_code:
                return BusOrderDetailTicketCodeBinding.bind(view, component);
            case R.layout.view_bus_order_detail_ticket_info:
                return BusOrderDetailTicketInfoBinding.bind(view, component);
            case R.layout.view_bus_order_refund:
                // BusOrderRefundBinding drops View. OrdersRefundTicketProgressItemBinding belongs
                // to a different refund layout.
                return BusOrderRefundBinding.bind(view, component);
            case R.layout.view_bus_order_write_station_info:
                return BusWriteStationInfoBinding.bind(view, component);
            case R.layout.view_bus_pending_ticket:
                // BusPendingTicketBinding drops View. The tag "layout/view_bus_pending_ticket_0"
                // resolves to this id.
                return BusPendingTicketBinding.bind(view, component);
            case R.layout.view_bus_project:
                // view_bus_project maps to BusProjectBinding and view_train_project to
                // TrainProjectBinding. item_suggest_project uses SuggestProjectBinding.
                return BusProjectBinding.bind(view, component);
            // view_bus_send_ticket_home uses BusSendTicketHomeBinding. view_send_ticket_home uses
            // SendTicketHomeBinding, so the Bus prefix separates the two.
            case R.layout.view_bus_send_ticket_home:
                return BusSendTicketHomeBinding.bind(view, component);
            case R.layout.view_bus_station_view_pager:
                // BusStationViewPagerBinding keeps the ViewPager words but drops the leading View
                // prefix.
                return BusStationViewPagerBinding.bind(view, component);
            case R.layout.view_buslist_map_my_location:
                return BusListMapMyLocationBinding.bind(view, component);
            case R.layout.view_calendar_header:
                return CalendarHeaderBinding.bind(view, component);
            case R.layout.view_city_bus_station:
                // view_city_bus_station and its three item layouts drop View.
                // CityBusStationBinding differs from CityBusStationListBinding, which belongs to
                // activity_city_bus_station_list.
                return CityBusStationBinding.bind(view, component);
            case R.layout.view_city_bus_station_item:
                return CityBusStationItemBinding.bind(view, component);
            case R.layout.view_city_bus_station_list_item:
                return CityBusStationListItemBinding.bind(view, component);
            case R.layout.view_city_bus_station_scroll_item:
                return CityBusStationScrollItemBinding.bind(view, component);
            case R.layout.view_city_featured_product:
                // CityFeaturedProductBinding drops View, but its item layout keeps View as
                // ViewCityFeaturedProductItemBinding. The two view_city_featured_* classes
                // therefore do not follow one rule.
                return CityFeaturedProductBinding.bind(view, component);
            // ViewCityFeaturedProductItemBinding belongs to the view layout. CityFeaturedProductItemBinding
            // belongs to layout_city_featured_product_item.
            case R.layout.view_city_featured_product_item:
                return ViewCityFeaturedProductItemBinding.bind(view, component);
            case R.layout.view_city_hot_resource:
                return CityHotResourceBinding.bind(view, component);
            case R.layout.view_city_weather:
                return CityWeatherBinding.bind(view, component);
            case R.layout.view_container_layout:
                // ContainerLayoutBinding drops View. The tag "layout/view_container_layout_0"
                // resolves to this id.
                return ContainerLayoutBinding.bind(view, component);
            case R.layout.view_count_down:
                // view_count_down is bound through a static bind like most cases. The next case,
                // view_count_number, is built through a constructor instead.
                return CountDownBinding.bind(view, component);
            case R.layout.view_count_number:
                // Same pattern as layout_indicator_view: wrapping the one root as new View[]{view}
                // lets a single constructor serve both overloads of getDataBinder. The
                // view_count_number case in the array overload must stay paired with this one.
                return new CountNumberBinding(component, new View[]{view});
            // view_coupon maps to CouponBinding. That class is separate from CouponDetailBinding,
            // which activity_coupon_detail uses.
            case R.layout.view_coupon:
                return CouponBinding.bind(view, component);
            case R.layout.view_double_speed:
                // DoubleSpeedBinding drops View. The tag "layout/view_double_speed_0" resolves to
                // this id.
                return DoubleSpeedBinding.bind(view, component);
            case R.layout.view_expand_tab_filter_item_view:
                // ExpandTabFilterItemViewBinding drops the leading View but keeps the trailing
                // one.
                return ExpandTabFilterItemViewBinding.bind(view, component);
            case R.layout.view_expenses_detail:
                // ExpensesDetailBinding drops View. The tag "layout/view_expenses_detail_0"
                // resolves to this id.
                return ExpensesDetailBinding.bind(view, component);
            case R.layout.view_filter_condition:
                return ViewFilterConditionBinding.bind(view, component);
            case R.layout.view_head_info:
                // ViewHeadInfoBinding keeps the View prefix, unlike many view cases near it.
                return ViewHeadInfoBinding.bind(view, component);
            case R.layout.view_hotel_calendar_tips:
                return ViewHotelCalendarTipsBinding.bind(view, component);
            case R.layout.view_hotel_detail_choose_date:
                // The view_hotel_detail_* parts keep the View prefix, as in
                // ViewHotelDetailHeaderBinding. refund_ticket_status, below, is the exception and
                // drops it.
                return ViewHotelDetailChooseDateBinding.bind(view, component);
            case R.layout.view_hotel_detail_content:
                return ViewHotelDetailContentBinding.bind(view, component);
            case R.layout.view_hotel_detail_header:
                return ViewHotelDetailHeaderBinding.bind(view, component);
            case R.layout.view_hotel_detail_no_room:
                return ViewHotelDetailNoRoomBinding.bind(view, component);
            case R.layout.view_hotel_detail_notice:
                return ViewHotelDetailNoticeBinding.bind(view, component);
            case R.layout.view_hotel_detail_refund_ticket_status:
                return HotelDetailRefundTicketStatusBinding.bind(view, component);
            // ViewHotelDiscountsListBinding belongs to the view layout. HotelDiscountsListBinding is the
            // item_hotel_discounts_list binding.
            case R.layout.view_hotel_discounts_list:
                return ViewHotelDiscountsListBinding.bind(view, component);
            case R.layout.view_hotel_facilities_detail:
                // The facilities detail view and the two no-result views drop View.
                // HotelFacilityNoResultBinding and HotelFavoriteNoResultBinding differ by one word
                // and bind different layouts.
                return HotelFacilitiesDetailBinding.bind(view, component);
            case R.layout.view_hotel_facility_no_result:
                return HotelFacilityNoResultBinding.bind(view, component);
            case R.layout.view_hotel_favorite_no_result:
                return HotelFavoriteNoResultBinding.bind(view, component);
            case R.layout.view_hotel_list:
                return HotelListBinding.bind(view, component);
            // HotelListDistanceBinding is the view layout. The row layout
            // item_hotel_list_filter_distance uses ItemHotelListFilterDistanceBinding.
            case R.layout.view_hotel_list_distance:
                return HotelListDistanceBinding.bind(view, component);
            // HotelListFilterBrandBinding is the view layout. The row layout
            // item_hotel_list_filter_brand uses ItemHotelListFilterBrandBinding.
            case R.layout.view_hotel_list_filter_brand:
                return HotelListFilterBrandBinding.bind(view, component);
            case R.layout.view_hotel_list_filter_location:
                // HotelListFilterLocationBinding drops View and has no item_ counterpart among
                // these cases.
                return HotelListFilterLocationBinding.bind(view, component);
            // HotelListFilterSecBinding is the view layout. The row layout
            // item_hotel_list_filter_sec uses ItemHotelListFilterSecBinding.
            case R.layout.view_hotel_list_filter_sec:
                return HotelListFilterSecBinding.bind(view, component);
            case R.layout.view_hotel_list_mix_filter_view:
                // HotelListMixFilterViewBinding drops the leading View and keeps the trailing one.
                return HotelListMixFilterViewBinding.bind(view, component);
            case R.layout.view_hotel_list_no_result_layout:
                // HotelListNoResultLayoutBinding keeps the trailing Layout word.
                // layout_default_no_result uses NoResultBinding from app.binding.
                return HotelListNoResultLayoutBinding.bind(view, component);
            case R.layout.view_hotel_list_sort:
                return HotelListSortBinding.bind(view, component);
            case R.layout.view_hotel_map_marker:
                return HotelMapMarkerBinding.bind(view, component);
            case R.layout.view_hotel_multi_select_filter:
                return HotelMultiSelectFilterBinding.bind(view, component);
            case R.layout.view_hotel_order_detail_address:
                // The four view_hotel_order_detail_* parts drop View. The detail screen itself,
                // activity_hotel_order_detail_view, uses HotelOrderDetailBinding, which differs
                // from these only by lacking the last word.
                return HotelOrderDetailAddressBinding.bind(view, component);
            case R.layout.view_hotel_order_detail_invoice:
                return HotelOrderDetailInvoiceBinding.bind(view, component);
            case R.layout.view_hotel_order_detail_people:
                return HotelOrderDetailPeopleBinding.bind(view, component);
            case R.layout.view_hotel_order_detail_room:
                return HotelOrderDetailRoomBinding.bind(view, component);
            case R.layout.view_hotel_order_price_detail:
                return HotelOrderPriceDetailBinding.bind(view, component);
            case R.layout.view_hotel_order_write_choose_room_dialog:
                return HotelOrderWriteChooseRoomDialogBinding.bind(view, component);
            case R.layout.view_hotel_order_write_choose_time:
                return HotelOrderWriteChooseTimeBinding.bind(view, component);
            case R.layout.view_hotel_order_write_info:
                return HotelOrderWriteInfoBinding.bind(view, component);
            case R.layout.view_hotel_order_write_invoice:
                return HotelOrderWriteInvoiceBinding.bind(view, component);
            case R.layout.view_hotel_order_write_passenger:
                // HotelOrderWritePassengerBinding drops View. The hotel passenger row uses
                // PassengerBinding.
                return HotelOrderWritePassengerBinding.bind(view, component);
            case R.layout.view_hotel_policy_detail:
                return HotelPolicyDetailBinding.bind(view, component);
            case R.layout.view_hotel_search_title_view:
                // HotelSearchTitleViewBinding drops the leading View and keeps the trailing one.
                return HotelSearchTitleViewBinding.bind(view, component);
            case R.layout.view_hotel_star_price:
                return HotelStarPriceBinding.bind(view, component);
            case R.layout.view_local_scenery_no_data:
                return LocalSceneryNoDataBinding.bind(view, component);
            // ViewLocationBinding is imported from app.location.databinding. It is the only
            // binding here from that package.
            case R.layout.view_location:
                return ViewLocationBinding.bind(view, component);
            // view_map_marker maps to MapMarkerBinding. The focused marker and the hotel marker
            // have their own classes, ViewMapMarkerFocusedBinding and HotelMapMarkerBinding.
            case R.layout.view_map_marker:
                return MapMarkerBinding.bind(view, component);
            case R.layout.view_map_marker_focused:
                // The focused marker view and the station info view keep their View prefix, unlike
                // the plain marker's MapMarkerBinding.
                return ViewMapMarkerFocusedBinding.bind(view, component);
            case R.layout.view_map_station_info:
                return ViewMapStationInfoBinding.bind(view, component);
            case R.layout.view_one_price_free:
                // ViewOnePriceFreeBinding keeps the prefix. The tag "layout/view_one_price_free_0"
                // resolves to this id.
                return ViewOnePriceFreeBinding.bind(view, component);
            case R.layout.view_order_high_seat:
                // view_order_high_seat and view_train_high_seat both keep the prefix, as
                // ViewOrderHighSeatBinding and ViewTrainHighSeatBinding, and each binds only its
                // own layout.
                return ViewOrderHighSeatBinding.bind(view, component);
            // ViewPassengersSelectionBinding and ViewTrainPassengerSelectionBinding bind different
            // layouts. The Train part of the name is what separates them.
            case R.layout.view_passengers_selection:
                return ViewPassengersSelectionBinding.bind(view, component);
            case R.layout.view_product_picture:
                // The product picture and search terms views keep the View prefix in their
                // classes.
                return ViewProductPictureBinding.bind(view, component);
            case R.layout.view_search_terms:
                return ViewSearchTermsBinding.bind(view, component);
            // SendTicketHomeBinding belongs to view_send_ticket_home. BusSendTicketHomeBinding
            // belongs to view_bus_send_ticket_home.
            case R.layout.view_send_ticket_home:
                return SendTicketHomeBinding.bind(view, component);
            case R.layout.view_summary_count:
                // SummaryCountBinding drops View. view_count_number and view_count_down use their
                // own classes.
                return SummaryCountBinding.bind(view, component);
            case R.layout.view_swipe_tab:
                // view_swipe_tab and view_swipe_three_tab map to SwipeTabBinding and
                // SwipeThreeTabBinding, two separate layouts with separate ids.
                return SwipeTabBinding.bind(view, component);
            case R.layout.view_swipe_three_tab:
                return SwipeThreeTabBinding.bind(view, component);
            case R.layout.view_train_grab_head_one:
                return TrainGrabHeadOneBinding.bind(view, component);
            case R.layout.view_train_grab_head_two:
                return TrainGrabHeadTwoBinding.bind(view, component);
            case R.layout.view_train_grab_info:
                return TrainGrabInfoBinding.bind(view, component);
            case R.layout.view_train_high_seat:
                return ViewTrainHighSeatBinding.bind(view, component);
            case R.layout.view_train_info:
                // ViewTrainInfoBinding keeps the prefix. view_train_grab_info drops it as
                // TrainGrabInfoBinding.
                return ViewTrainInfoBinding.bind(view, component);
            case R.layout.view_train_occupy_progress:
                // ViewTrainOccupyProgressBinding keeps the prefix. The tag
                // "layout/view_train_occupy_progress_0" resolves to this id.
                return ViewTrainOccupyProgressBinding.bind(view, component);
            case R.layout.view_train_order_detail_other:
                // ViewTrainOrderDetailOtherBinding keeps the prefix. The activity and row for
                // train order detail use TrainOrderDetailBinding and ItemTrainOrderDetailBinding.
                return ViewTrainOrderDetailOtherBinding.bind(view, component);
            case R.layout.view_train_order_seat:
                return ViewTrainOrderSeatBinding.bind(view, component);
            case R.layout.view_train_order_writer_login:
                // ViewTrainOrderWriterLoginBinding keeps Writer, as in the layout name, rather
                // than Write.
                return ViewTrainOrderWriterLoginBinding.bind(view, component);
            case R.layout.view_train_login_entrance:
                // Named by its full app.databinding path, like the view_hotel_booking case. This
                // class keeps its View prefix.
                return app.databinding.ViewTrainLoginEntranceBinding.bind(view, component);
            case R.layout.view_train_passenger_selection:
                return ViewTrainPassengerSelectionBinding.bind(view, component);
            case R.layout.view_train_project:
                return TrainProjectBinding.bind(view, component);
            case R.layout.view_train_tab:
                // TrainTabBinding drops View. It is the last case, so an id that matched nothing
                // above leaves the switch after this point.
                return TrainTabBinding.bind(view, component);
        }
        // Reached only when the layout id matched no case above. Callers must check for null
        // before using the result as a binding.
        return viewDataBindingSwitch;
    }

    // Only layouts with several root views can be bound from a view array.
    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the two layouts handled here accept a view array. Every other id falls through to
        // null, including every layout the single-view overload can bind.
        switch (layoutId) {
            // The caller's array is passed through as given. When it holds exactly one view, this
            // matches what the single-view overload builds for the same layout.
            case R.layout.layout_indicator_view:
                // The array goes to the constructor as is. This method neither copies it nor
                // checks its length, so whatever the caller built reaches the binding.
                return new IndicatorViewBinding(component, views);
            // Paired with the view_count_number case in the single-view overload, which wraps its
            // view and calls this same constructor.
            case R.layout.view_count_number:
                // No static bind is used here. The constructor takes the component first and the
                // views second, the reverse of bind(view, component).
                return new CountNumberBinding(component, views);
        }
        // A null here only means the layout has no view-array binding. It does not mean the id is
        // unknown to the single-view overload, which may still bind it.
        return null;
    }

    // Maps a root view tag to its layout id, 0 when the tag is unknown.
    int getLayoutId(String tag) {
        // In Java, a switch on a null String throws NullPointerException. A view with no tag must
        // therefore become 0 here, before the switch is reached.
        if (tag == null) {
            // A null tag gives the same 0 as an unknown tag, so a caller cannot tell the two apart
            // from the result alone.
            return 0;
        }
        // A String switch compares hash codes and then calls equals, so matching is exact and case
        // sensitive. "layout/activity_main_0" returns R.layout.activity_main, while
        // "layout/activity_main" or "Layout/activity_main_0" return 0. Label order has no effect
        // on the result, and a repeated label would not compile.
        switch (tag) {
            // Every tag listed has the form "layout/<layout name>_0". A tag with any other suffix
            // matches no case and ends at the 0 below. A layout added to getDataBinder needs an
            // entry of this form here, or tag lookup will never reach it.
            case "layout/layout_user_center_about_0":
                // The tag "layout/layout_user_center_about_0" gives this id, and getDataBinder
                // then binds it with UserCenterAboutBinding.
                return R.layout.layout_user_center_about;
            case "layout/view_hotel_facility_no_result_0":
                // This id goes on to HotelFacilityNoResultBinding in getDataBinder. The favorite
                // no-result view has its own tag further down.
                return R.layout.view_hotel_facility_no_result;
            case "layout/activity_hotel_order_created_0":
                return R.layout.activity_hotel_order_created;
            case "layout/view_train_passenger_selection_0":
                // This id leads to ViewTrainPassengerSelectionBinding. The tag
                // "layout/view_passengers_selection_0" gives the other selection layout's id.
                return R.layout.view_train_passenger_selection;
            case "layout/layout_city_entries_0":
                // The tag keeps the layout_ part of the layout name, so it reads
                // "layout/layout_city_entries_0". This id then binds with CityEntriesBinding.
                return R.layout.layout_city_entries;
            case "layout/view_city_bus_station_list_item_0":
                // This id leads to CityBusStationListItemBinding, not to
                // CityBusStationListBinding, which needs the tag
                // "layout/activity_city_bus_station_list_0".
                return R.layout.view_city_bus_station_list_item;
            case "layout/fragment_hotel_city_search_0":
                return R.layout.fragment_hotel_city_search;
            case "layout/item_red_packet_view_list_0":
                // This id leads to RedPacketViewItemBinding. The pick list row has its own tag and
                // id.
                return R.layout.item_red_packet_view_list;
            case "layout/fragment_hotel_my_favorite_0":
                // This id leads to FragmentHotelMyFavoriteBinding. The item and activity favorite
                // layouts each have their own tags.
                return R.layout.fragment_hotel_my_favorite;
            case "layout/view_bus_order_detail_ticket_info_0":
                // This id leads to BusOrderDetailTicketInfoBinding. The ticket code part has a
                // separate tag.
                return R.layout.view_bus_order_detail_ticket_info;
            // The two layouts that also bind from a view array have tags too. The id returned here
            // can go to either overload of getDataBinder.
            case "layout/layout_indicator_view_0":
                return R.layout.layout_indicator_view;
            case "layout/activity_train_old_new_0":
                return R.layout.activity_train_old_new;
            case "layout/view_airport_other_line_0":
                return R.layout.view_airport_other_line;
            case "layout/view_bus_project_0":
                return R.layout.view_bus_project;
            case "layout/view_count_down_0":
                return R.layout.view_count_down;
            case "layout/view_hotel_order_detail_people_0":
                return R.layout.view_hotel_order_detail_people;
            case "layout/view_container_layout_0":
                return R.layout.view_container_layout;
            case "layout/item_hotel_summary_view_0":
                return R.layout.item_hotel_summary_view;
            case "layout/activity_local_scenery_list_0":
                return R.layout.activity_local_scenery_list;
            case "layout/view_order_high_seat_0":
                return R.layout.view_order_high_seat;
            case "layout/view_hotel_order_write_info_0":
                return R.layout.view_hotel_order_write_info;
            case "layout/view_expenses_detail_0":
                return R.layout.view_expenses_detail;
            case "layout/activity_hotel_map_0":
                // This id leads to HotelMapBinding, which drops the Activity prefix in
                // getDataBinder.
                return R.layout.activity_hotel_map;
            case "layout/view_bus_send_ticket_home_0":
                // This id leads to BusSendTicketHomeBinding. "layout/view_send_ticket_home_0" is a
                // different tag and gives a different id.
                return R.layout.view_bus_send_ticket_home;
            case "layout/item_coupon_view_list_0":
                return R.layout.item_coupon_view_list;
            case "layout/view_add_passenger_0":
                return R.layout.view_add_passenger;
            case "layout/item_cash_coupon_0":
                return R.layout.item_cash_coupon;
            case "layout/item_price_info_0":
                return R.layout.item_price_info;
            case "layout/view_hotel_calendar_tips_0":
                return R.layout.view_hotel_calendar_tips;
            case "layout/activity_train_login_0":
                return R.layout.activity_train_login;
            case "layout/view_bus_order_detail_send_info_0":
                return R.layout.view_bus_order_detail_send_info;
            case "layout/activity_bus_order_write_0":
                return R.layout.activity_bus_order_write;
            case "layout/view_hotel_order_write_choose_room_dialog_0":
                return R.layout.view_hotel_order_write_choose_room_dialog;
            case "layout/view_train_tab_0":
                return R.layout.view_train_tab;
            case "layout/activity_hotel_comment_list_0":
                return R.layout.activity_hotel_comment_list;
            case "layout/fragment_hotel_passenger_edit_0":
                return R.layout.fragment_hotel_passenger_edit;
            case "layout/view_hotel_favorite_no_result_0":
                return R.layout.view_hotel_favorite_no_result;
            case "layout/activity_hotel_order_detail_view_0":
                // The tag keeps the _view part of the layout name before _0. This id then binds
                // with HotelOrderDetailBinding.
                return R.layout.activity_hotel_order_detail_view;
            case "layout/dialog_debug_edit_locate_0":
                // This id leads to DebugEditLocateBinding, the dialog's class, which drops the
                // Dialog prefix.
                return R.layout.dialog_debug_edit_locate;
            case "layout/view_hotel_detail_choose_date_0":
                return R.layout.view_hotel_detail_choose_date;
            case "layout/view_map_station_info_0":
                return R.layout.view_map_station_info;
            case "layout/layout_city_weather_normal_0":
                return R.layout.layout_city_weather_normal;
            case "layout/item_search_result_0":
                return R.layout.item_search_result;
            case "layout/item_passenger_list_0":
                return R.layout.item_passenger_list;
            case "layout/view_hotel_policy_detail_0":
                return R.layout.view_hotel_policy_detail;
            case "layout/item_hotel_my_favorite_header_0":
                return R.layout.item_hotel_my_favorite_header;
            case "layout/view_product_picture_0":
                return R.layout.view_product_picture;
            case "layout/item_hotel_list_condition_view_0":
                return R.layout.item_hotel_list_condition_view;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/layout_citychannel_buslistmap_navi_0":
                return R.layout.layout_citychannel_buslistmap_navi;
            case "layout/layout_city_weather_locating_failed_0":
                return R.layout.layout_city_weather_locating_failed;
            case "layout/item_hotel_detail_facilities_view_0":
                return R.layout.item_hotel_detail_facilities_view;
            case "layout/fragment_orders_0":
                return R.layout.fragment_orders;
            case "layout/item_hotel_list_red_package_0":
                // This id leads to RedPackageItemBinding in getDataBinder.
                return R.layout.item_hotel_list_red_package;
            case "layout/view_filter_condition_0":
                return R.layout.view_filter_condition;
            case "layout/fragment_qr_code_0":
                return R.layout.fragment_qr_code;
            case "layout/view_hotel_facilities_detail_0":
                return R.layout.view_hotel_facilities_detail;
            case "layout/fragment_train_order_write_online_0":
                return R.layout.fragment_train_order_write_online;
            case "layout/item_insurance_package_0":
                return R.layout.item_insurance_package;
            case "layout/item_passenger_student_0":
                return R.layout.item_passenger_student;
            case "layout/layout_user_center_frequent_used_0":
                return R.layout.layout_user_center_frequent_used;
            case "layout/layout_orders_refund_ticket_progress_item_0":
                return R.layout.layout_orders_refund_ticket_progress_item;
            case "layout/layout_city_hot_scenery_item_0":
                return R.layout.layout_city_hot_scenery_item;
            case "layout/view_bus_station_view_pager_0":
                return R.layout.view_bus_station_view_pager;
            case "layout/fragment_train_order_detail_normal_0":
                return R.layout.fragment_train_order_detail_normal;
            case "layout/view_city_featured_product_item_0":
                return R.layout.view_city_featured_product_item;
            case "layout/fragment_home_0":
                return R.layout.fragment_home;
            case "layout/dialog_bus_order_write_map_0":
                return R.layout.dialog_bus_order_write_map;
            case "layout/view_hotel_list_filter_brand_0":
                return R.layout.view_hotel_list_filter_brand;
            case "layout/view_city_weather_0":
                return R.layout.view_city_weather;
            case "layout/activity_question_detail_0":
                return R.layout.activity_question_detail;
            case "layout/item_extra_cost_header_0":
                return R.layout.item_extra_cost_header;
            case "layout/view_send_ticket_home_0":
                return R.layout.view_send_ticket_home;
            case "layout/layout_passenger_name_desc_0":
                return R.layout.layout_passenger_name_desc;
            case "layout/fragment_mine_0":
                return R.layout.fragment_mine;
            case "layout/view_hotel_order_write_invoice_0":
                return R.layout.view_hotel_order_write_invoice;
            case "layout/activity_mail_address_0":
                return R.layout.activity_mail_address;
            case "layout/view_train_occupy_progress_0":
                return R.layout.view_train_occupy_progress;
            case "layout/item_bus_add_free_child_0":
                return R.layout.item_bus_add_free_child;
            case "layout/view_city_bus_station_scroll_item_0":
                return R.layout.view_city_bus_station_scroll_item;
            case "layout/item_hotel_discounts_list_0":
                return R.layout.item_hotel_discounts_list;
            case "layout/view_train_grab_head_one_0":
                // The head one and head two tags differ only in their last word before _0, and
                // each gives its own id and class.
                return R.layout.view_train_grab_head_one;
            case "layout/view_train_grab_head_two_0":
                return R.layout.view_train_grab_head_two;
            case "layout/item_train_search_result_0":
                return R.layout.item_train_search_result;
            case "layout/activity_hotel_calendar_0":
                // This tag gives the calendar activity's id, which binds with
                // HotelCalendarBinding. The calendar tips view only matches its own tag,
                // "layout/view_hotel_calendar_tips_0".
                return R.layout.activity_hotel_calendar;
            case "layout/view_hotel_order_detail_address_0":
                return R.layout.view_hotel_order_detail_address;
            case "layout/item_hotel_sort_list_filter_0":
                return R.layout.item_hotel_sort_list_filter;
            case "layout/activity_hotel_request_invoice_0":
                return R.layout.activity_hotel_request_invoice;
            case "layout/view_train_order_writer_login_0":
                return R.layout.view_train_order_writer_login;
            case "layout/view_train_login_entrance_0":
                // This id reaches the case in getDataBinder that names
                // ViewTrainLoginEntranceBinding by its full path.
                return R.layout.view_train_login_entrance;
            case "layout/view_one_price_free_0":
                return R.layout.view_one_price_free;
            case "layout/activity_train_alternate_list_0":
                return R.layout.activity_train_alternate_list;
            case "layout/item_orders_list_0":
                return R.layout.item_orders_list;
            case "layout/activity_hotel_favorite_0":
                return R.layout.activity_hotel_favorite;
            case "layout/view_hotel_list_filter_location_0":
                return R.layout.view_hotel_list_filter_location;
            case "layout/activity_hotel_order_write_0":
                return R.layout.activity_hotel_order_write;
            // Tag for view_count_number, one of the two layouts with a constructor taking a view
            // array. Its id works with both getDataBinder overloads.
            case "layout/view_count_number_0":
                return R.layout.view_count_number;
            case "layout/activity_bus_station_list_map_0":
                return R.layout.activity_bus_station_list_map;
            case "layout/activity_mail_info_edit_0":
                return R.layout.activity_mail_info_edit;
            case "layout/view_swipe_three_tab_0":
                return R.layout.view_swipe_three_tab;
            case "layout/item_vouchers_list_0":
                return R.layout.item_vouchers_list;
            case "layout/item_pay_success_0":
                return R.layout.item_pay_success;
            case "layout/item_calendar_week_0":
                return R.layout.item_calendar_week;
            case "layout/activity_passenger_edit_0":
                return R.layout.activity_passenger_edit;
            case "layout/activity_change_phone_step1_0":
                return R.layout.activity_change_phone_step1;
            case "layout/activity_change_phone_step2_0":
                return R.layout.activity_change_phone_step2;
            case "layout/view_train_high_seat_0":
                return R.layout.view_train_high_seat;
            case "layout/view_hotel_list_sort_0":
                return R.layout.view_hotel_list_sort;
            case "layout/activity_hotel_home_0":
                return R.layout.activity_hotel_home;
            case "layout/activity_hotel_key_word_search_0":
                return R.layout.activity_hotel_key_word_search;
            case "layout/item_hotel_my_favorite_hotel_0":
                return R.layout.item_hotel_my_favorite_hotel;
            case "layout/view_hotel_map_marker_0":
                return R.layout.view_hotel_map_marker;
            case "layout/item_hotel_coupon_0":
                return R.layout.item_hotel_coupon;
            case "layout/view_bus_pending_ticket_0":
                return R.layout.view_bus_pending_ticket;
            case "layout/activity_hotel_list_0":
                return R.layout.activity_hotel_list;
            case "layout/activity_vouchers_list_0":
                // This id leads to VouchersListBinding. The row "layout/item_vouchers_list_0"
                // gives a different id.
                return R.layout.activity_vouchers_list;
            case "layout/view_map_marker_0":
                return R.layout.view_map_marker;
            case "layout/activity_bus_post_invoice_0":
                return R.layout.activity_bus_post_invoice;
            case "layout/view_train_grab_info_0":
                return R.layout.view_train_grab_info;
            case "layout/activity_city_bus_station_detail_map_0":
                return R.layout.activity_city_bus_station_detail_map;
            case "layout/activity_train_grab_welcome_0":
                return R.layout.activity_train_grab_welcome;
            case "layout/activity_crash_report_0":
                // This id leads to ActivityCrashReportBinding, the one class here imported from
                // the crashreport package.
                return R.layout.activity_crash_report;
            case "layout/view_train_project_0":
                return R.layout.view_train_project;
            case "layout/item_train_order_detail_0":
                return R.layout.item_train_order_detail;
            case "layout/activity_passenger_list_0":
                return R.layout.activity_passenger_list;
            case "layout/item_train_recommend_0":
                return R.layout.item_train_recommend;
            case "layout/item_hotel_order_write_choose_room_0":
                return R.layout.item_hotel_order_write_choose_room;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_invoice_title_edit_0":
                return R.layout.activity_invoice_title_edit;
            case "layout/activity_long_before_order_0":
                return R.layout.activity_long_before_order;
            case "layout/item_hotel_order_write_choose_time_0":
                return R.layout.item_hotel_order_write_choose_time;
            case "layout/activity_user_center_0":
                return R.layout.activity_user_center;
            case "layout/layout_city_channel_0":
                return R.layout.layout_city_channel;
            case "layout/view_map_marker_focused_0":
                return R.layout.view_map_marker_focused;
            case "layout/item_hotel_comment_list_label_0":
                return R.layout.item_hotel_comment_list_label;
            case "layout/activity_debug_simulate_locate_0":
                return R.layout.activity_debug_simulate_locate;
            case "layout/item_vouchers_unused_0":
                return R.layout.item_vouchers_unused;
            case "layout/fragment_orders_container_0":
                return R.layout.fragment_orders_container;
            case "layout/activity_train_12306_register_step01_0":
                // The _0 follows the step number, so the tag ends in step01_0. The id then binds
                // with Train12306RegisterStep01Binding.
                return R.layout.activity_train_12306_register_step01;
            case "layout/activity_train_12306_register_step02_0":
                return R.layout.activity_train_12306_register_step02;
            case "layout/activity_train_12306_register_step03_0":
                return R.layout.activity_train_12306_register_step03;
            case "layout/item_train_alternate_result_0":
                return R.layout.item_train_alternate_result;
            case "layout/layout_local_station_hotel_item_0":
                return R.layout.layout_local_station_hotel_item;
            case "layout/activity_show_driver_location_0":
                return R.layout.activity_show_driver_location;
            case "layout/item_red_packet_pick_list_0":
                return R.layout.item_red_packet_pick_list;
            case "layout/view_search_terms_0":
                return R.layout.view_search_terms;
            case "layout/activity_train_sleep_0":
                return R.layout.activity_train_sleep;
            case "layout/activity_train_order_write_0":
                return R.layout.activity_train_order_write;
            case "layout/layout_invoice_edit_desc_0":
                return R.layout.layout_invoice_edit_desc;
            case "layout/layout_city_hot_resource_item_0":
                return R.layout.layout_city_hot_resource_item;
            case "layout/item_insurance_detail_list_0":
                return R.layout.item_insurance_detail_list;
            case "layout/item_msg_box_list_0":
                return R.layout.item_msg_box_list;
            case "layout/view_hotel_detail_content_0":
                return R.layout.view_hotel_detail_content;
            case "layout/view_calendar_header_0":
                return R.layout.view_calendar_header;
            case "layout/item_hotel_list_filter_left_0":
                return R.layout.item_hotel_list_filter_left;
            case "layout/activity_city_bus_station_list_0":
                return R.layout.activity_city_bus_station_list;
            case "layout/activity_debug_main_0":
                return R.layout.activity_debug_main;
            case "layout/view_hotel_detail_notice_0":
                return R.layout.view_hotel_detail_notice;
            case "layout/item_hotel_passenger_0":
                return R.layout.item_hotel_passenger;
            case "layout/textview_hint_0":
                // This tag comes from the one layout outside the usual name groups. Its id binds
                // with TextViewHintBinding.
                return R.layout.textview_hint;
            case "layout/activity_question_list_0":
                return R.layout.activity_question_list;
            case "layout/activity_train_service_0":
                return R.layout.activity_train_service;
            case "layout/view_hotel_detail_refund_ticket_status_0":
                return R.layout.view_hotel_detail_refund_ticket_status;
            case "layout/activity_extra_cost_0":
                return R.layout.activity_extra_cost;
            case "layout/fragment_train_order_write_base_0":
                return R.layout.fragment_train_order_write_base;
            case "layout/view_city_hot_resource_0":
                return R.layout.view_city_hot_resource;
            case "layout/item_invoice_title_0":
                return R.layout.item_invoice_title;
            case "layout/layout_user_center_vip_center_0":
                return R.layout.layout_user_center_vip_center;
            case "layout/view_buslist_map_my_location_0":
                return R.layout.view_buslist_map_my_location;
            case "layout/view_train_order_seat_0":
                return R.layout.view_train_order_seat;
            case "layout/layout_user_center_invite_friends_0":
                return R.layout.layout_user_center_invite_friends;
            case "layout/item_hotel_detail_group_view_0":
                return R.layout.item_hotel_detail_group_view;
            case "layout/activity_service_package_0":
                return R.layout.activity_service_package;
            case "layout/fragment_student_edit_0":
                return R.layout.fragment_student_edit;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/view_hotel_multi_select_filter_0":
                return R.layout.view_hotel_multi_select_filter;
            case "layout/activity_hotel_album_0":
                return R.layout.activity_hotel_album;
            case "layout/view_double_speed_0":
                return R.layout.view_double_speed;
            case "layout/activity_passenger_city_list_0":
                return R.layout.activity_passenger_city_list;
            case "layout/activity_invoice_title_0":
                return R.layout.activity_invoice_title;
            case "layout/activity_hotel_key_word_choose_0":
                return R.layout.activity_hotel_key_word_choose;
            case "layout/item_hotel_list_0":
                return R.layout.item_hotel_list;
            case "layout/activity_hybrid_address_search_0":
                return R.layout.activity_hybrid_address_search;
            case "layout/activity_hotel_detail_0":
                return R.layout.activity_hotel_detail;
            case "layout/view_coupon_0":
                return R.layout.view_coupon;
            case "layout/activity_train_change_detail_0":
                return R.layout.activity_train_change_detail;
            case "layout/activity_hotel_album_detail_0":
                return R.layout.activity_hotel_album_detail;
            case "layout/item_hotel_key_word_simple_0":
                return R.layout.item_hotel_key_word_simple;
            case "layout/item_train_order_ticket_0":
                return R.layout.item_train_order_ticket;
            case "layout/activity_password_reset_0":
                return R.layout.activity_password_reset;
            case "layout/view_bus_order_detail_station_info_0":
                return R.layout.view_bus_order_detail_station_info;
            case "layout/view_summary_count_0":
                return R.layout.view_summary_count;
            case "layout/view_bus_order_detail_post_invoice_0":
                return R.layout.view_bus_order_detail_post_invoice;
            case "layout/item_train_seat_result_0":
                return R.layout.item_train_seat_result;
            case "layout/activity_bus_add_free_child_0":
                return R.layout.activity_bus_add_free_child;
            case "layout/fragment_hybrid_address_search_history_0":
                return R.layout.fragment_hybrid_address_search_history;
            case "layout/view_head_info_0":
                return R.layout.view_head_info;
            case "layout/layout_help_question_sub_list_item_0":
                return R.layout.layout_help_question_sub_list_item;
            case "layout/activity_verify_mobile_0":
                return R.layout.activity_verify_mobile;
            case "layout/view_hotel_order_detail_invoice_0":
                return R.layout.view_hotel_order_detail_invoice;
            case "layout/activity_register_step1_0":
                return R.layout.activity_register_step1;
            case "layout/fragment_extra_cost_0":
                return R.layout.fragment_extra_cost;
            case "layout/activity_train_passenger_edit_0":
                return R.layout.activity_train_passenger_edit;
            case "layout/view_train_order_detail_other_0":
                return R.layout.view_train_order_detail_other;
            case "layout/activity_near_station_hotel_map_0":
                return R.layout.activity_near_station_hotel_map;
            case "layout/layout_user_center_help_feedback_0":
                return R.layout.layout_user_center_help_feedback;
            case "layout/view_hotel_order_price_detail_0":
                return R.layout.view_hotel_order_price_detail;
            case "layout/layout_stateful_0":
                // This id leads to StatefulLayoutBinding, imported from app.binding.
                return R.layout.layout_stateful;
            case "layout/view_airport_bus_footer_0":
                return R.layout.view_airport_bus_footer;
            case "layout/view_hotel_booking_0":
                // This id reaches the case that names HotelBookingViewBinding by its full path.
                return R.layout.view_hotel_booking;
            case "layout/activity_welcome_0":
                return R.layout.activity_welcome;
            case "layout/layout_hybrid_address_search_item_0":
                return R.layout.layout_hybrid_address_search_item;
            case "layout/item_hotel_key_word_search_0":
                return R.layout.item_hotel_key_word_search;
            case "layout/view_hotel_star_price_0":
                return R.layout.view_hotel_star_price;
            case "layout/view_hotel_search_title_view_0":
                return R.layout.view_hotel_search_title_view;
            case "layout/item_hotel_list_filter_brand_0":
                return R.layout.item_hotel_list_filter_brand;
            case "layout/activity_bus_station_map_0":
                return R.layout.activity_bus_station_map;
            case "layout/activity_train_passenger_list_0":
                return R.layout.activity_train_passenger_list;
            case "layout/activity_city_bus_station_detail_0":
                return R.layout.activity_city_bus_station_detail;
            case "layout/item_hotel_comment_list_0":
                return R.layout.item_hotel_comment_list;
            case "layout/activity_help_and_suggest_0":
                return R.layout.activity_help_and_suggest;
            case "layout/item_extra_cost_0":
                return R.layout.item_extra_cost;
            case "layout/activity_payment_success_0":
                return R.layout.activity_payment_success;
            case "layout/view_passengers_selection_0":
                return R.layout.view_passengers_selection;
            case "layout/view_airport_bus_0":
                return R.layout.view_airport_bus;
            case "layout/item_indexed_list_data_0":
                return R.layout.item_indexed_list_data;
            case "layout/view_bus_order_refund_0":
                return R.layout.view_bus_order_refund;
            case "layout/item_train_order_detail_hotel_0":
                return R.layout.item_train_order_detail_hotel;
            case "layout/view_city_bus_station_item_0":
                return R.layout.view_city_bus_station_item;
            case "layout/view_hotel_detail_no_room_0":
                return R.layout.view_hotel_detail_no_room;
            case "layout/item_hotel_star_layout_0":
                return R.layout.item_hotel_star_layout;
            case "layout/view_local_scenery_no_data_0":
                return R.layout.view_local_scenery_no_data;
            case "layout/view_hotel_list_distance_0":
                return R.layout.view_hotel_list_distance;
            case "layout/item_hotel_my_favorite_0":
                return R.layout.item_hotel_my_favorite;
            case "layout/activity_train_order_detail_0":
                return R.layout.activity_train_order_detail;
            case "layout/activity_verify_success_0":
                return R.layout.activity_verify_success;
            case "layout/layout_default_no_result_0":
                // This id leads to NoResultBinding from app.binding. The order no-result layout
                // has its own tag and class.
                return R.layout.layout_default_no_result;
            case "layout/layout_standard_recycler_view_0":
                return R.layout.layout_standard_recycler_view;
            case "layout/layout_user_center_setting_0":
                return R.layout.layout_user_center_setting;
            case "layout/layout_help_question_main_list_item_0":
                return R.layout.layout_help_question_main_list_item;
            case "layout/layout_city_featured_product_item_0":
                return R.layout.layout_city_featured_product_item;
            case "layout/item_hotel_more_facility_view_0":
                return R.layout.item_hotel_more_facility_view;
            case "layout/item_about_us_question_type_0":
                return R.layout.item_about_us_question_type;
            case "layout/view_hotel_list_no_result_layout_0":
                return R.layout.view_hotel_list_no_result_layout;
            case "layout/view_location_0":
                // This id leads to ViewLocationBinding from app.location.databinding.
                return R.layout.view_location;
            case "layout/fragment_ticket_info_0":
                return R.layout.fragment_ticket_info;
            case "layout/item_hotel_album_0":
                return R.layout.item_hotel_album;
            case "layout/layout_citychannel_buslistmap_footer_item_0":
                return R.layout.layout_citychannel_buslistmap_footer_item;
            case "layout/item_hotel_detail_child_view_0":
                return R.layout.item_hotel_detail_child_view;
            case "layout/item_hotel_key_word_history_0":
                return R.layout.item_hotel_key_word_history;
            case "layout/item_hotel_multi_select_layout_0":
                return R.layout.item_hotel_multi_select_layout;
            case "layout/layout_order_no_result_0":
                return R.layout.layout_order_no_result;
            case "layout/view_hotel_list_0":
                return R.layout.view_hotel_list;
            case "layout/activity_about_app_0":
                // This id leads to ActivityAboutAppBinding, which keeps the Activity prefix.
                return R.layout.activity_about_app;
            case "layout/item_hotel_policy_detail_0":
                return R.layout.item_hotel_policy_detail;
            case "layout/view_hotel_list_filter_sec_0":
                return R.layout.view_hotel_list_filter_sec;
            case "layout/item_bank_list_0":
                return R.layout.item_bank_list;
            case "layout/view_hotel_order_write_choose_time_0":
                return R.layout.view_hotel_order_write_choose_time;
            case "layout/activity_train_seat_choose_list_0":
                return R.layout.activity_train_seat_choose_list;
            case "layout/activity_payment_counter_0":
                return R.layout.activity_payment_counter;
            case "layout/view_hotel_order_write_passenger_0":
                return R.layout.view_hotel_order_write_passenger;
            case "layout/view_bus_order_write_station_info_0":
                return R.layout.view_bus_order_write_station_info;
            case "layout/activity_insurance_0":
                return R.layout.activity_insurance;
            case "layout/view_hotel_order_detail_room_0":
                return R.layout.view_hotel_order_detail_room;
            case "layout/fragment_airport_bus_0":
                // This id leads to AirportBusBinding. "layout/view_airport_bus_0" gives the view's
                // id and ViewAirportBusBinding.
                return R.layout.fragment_airport_bus;
            case "layout/activity_suggest_0":
                return R.layout.activity_suggest;
            case "layout/activity_city_product_detail_0":
                return R.layout.activity_city_product_detail;
            case "layout/view_bulletin_bar_0":
                return R.layout.view_bulletin_bar;
            case "layout/layout_add_student_passenger_0":
                return R.layout.layout_add_student_passenger;
            case "layout/activity_common_info_0":
                return R.layout.activity_common_info;
            case "layout/item_suggest_project_0":
                return R.layout.item_suggest_project;
            case "layout/activity_explore_image_0":
                return R.layout.activity_explore_image;
            case "layout/layout_city_weather_loading_0":
                return R.layout.layout_city_weather_loading;
            case "layout/view_expand_tab_filter_item_view_0":
                return R.layout.view_expand_tab_filter_item_view;
            case "layout/view_arrow_tab_layout_0":
                return R.layout.view_arrow_tab_layout;
            case "layout/activity_train_grab_step_one_0":
                return R.layout.activity_train_grab_step_one;
            case "layout/activity_train_grab_step_two_0":
                return R.layout.activity_train_grab_step_two;
            case "layout/item_mail_address_list_0":
                return R.layout.item_mail_address_list;
            case "layout/view_hotel_detail_header_0":
                return R.layout.view_hotel_detail_header;
            case "layout/item_hotel_list_filter_sec_0":
                return R.layout.item_hotel_list_filter_sec;
            case "layout/activity_train_change_home_0":
                return R.layout.activity_train_change_home;
            case "layout/fragment_city_channel_0":
                return R.layout.fragment_city_channel;
            case "layout/view_train_info_0":
                return R.layout.view_train_info;
            case "layout/item_more_order_0":
                return R.layout.item_more_order;
            case "layout/layout_city_bus_image_views_0":
                return R.layout.layout_city_bus_image_views;
            case "layout/item_pay_recommend_0":
                return R.layout.item_pay_recommend;
            case "layout/item_hotel_comment_list_image_0":
                return R.layout.item_hotel_comment_list_image;
            case "layout/view_swipe_tab_0":
                return R.layout.view_swipe_tab;
            case "layout/activity_start_station_map_0":
                return R.layout.activity_start_station_map;
            case "layout/view_city_bus_station_0":
                return R.layout.view_city_bus_station;
            case "layout/item_search_result_custom_chartered_0":
                return R.layout.item_search_result_custom_chartered;
            case "layout/item_calendar_month_0":
                return R.layout.item_calendar_month;
            case "layout/dialog_passengers_0":
                // This id leads to PassengersDialogBinding, where Dialog moves to the end of the
                // class name.
                return R.layout.dialog_passengers;
            case "layout/activity_train_grab_order_write_0":
                return R.layout.activity_train_grab_order_write;
            case "layout/item_hotel_list_filter_distance_0":
                return R.layout.item_hotel_list_filter_distance;
            case "layout/layout_city_weather_failed_0":
                return R.layout.layout_city_weather_failed;
            case "layout/activity_bus_order_detail_0":
                // This id leads to BusOrderDetailActivityBinding.
                return R.layout.activity_bus_order_detail;
            case "layout/fragment_hotel_album_0":
                return R.layout.fragment_hotel_album;
            case "layout/view_bus_order_detail_hotel_recommend_0":
                return R.layout.view_bus_order_detail_hotel_recommend;
            case "layout/activity_train_online_home_0":
                return R.layout.activity_train_online_home;
            case "layout/fragment_hybrid_address_search_history_footer_0":
                return R.layout.fragment_hybrid_address_search_history_footer;
            case "layout/item_passenger_city_list_0":
                return R.layout.item_passenger_city_list;
            case "layout/view_hotel_discounts_list_0":
                return R.layout.view_hotel_discounts_list;
            case "layout/view_hotel_list_mix_filter_view_0":
                return R.layout.view_hotel_list_mix_filter_view;
            case "layout/fragment_train_grab_order_detail_0":
                return R.layout.fragment_train_grab_order_detail;
            case "layout/item_search_tour_with_transport_0":
                return R.layout.item_search_tour_with_transport;
            case "layout/view_airport_bus_item_0":
                return R.layout.view_airport_bus_item;
            case "layout/activity_train_child_ticket_0":
                return R.layout.activity_train_child_ticket;
            case "layout/view_city_featured_product_0":
                return R.layout.view_city_featured_product;
            case "layout/view_airport_bus_line_0":
                return R.layout.view_airport_bus_line;
            case "layout/item_hotel_list_filter_right_0":
                return R.layout.item_hotel_list_filter_right;
            case "layout/activity_coupon_detail_0":
                return R.layout.activity_coupon_detail;
            case "layout/view_bus_order_detail_ticket_code_0":
                // This is the last listed tag. A tag that is not found here ends up at the default
                // below.
                return R.layout.view_bus_order_detail_ticket_code;
            // Any tag not listed above, including one whose layout name is right but whose suffix
            // differs, leaves the switch here and ends at return 0.
            default:
                // Without this default, an unmatched tag would still leave the switch and reach
                // the same return 0, so the default changes nothing about the result.
                break;
        }
        // 0 is the not-found value on every path through this method, whether the tag is null or
        // unrecognised. Android resource ids are never 0, so it cannot be confused with a real
        // R.layout value, and callers can test for 0 before using the result as a layout id.
        return 0;
    }

    /**
     * Turns a small integer id into its name from InnerBrLookup.keys. An id outside the array's
     * range gives null rather than throwing.
     */
    String convertBrIdToString(int localId) {
        // The bounds test has to come before the array read. keys holds only two entries, and any
        // id outside 0 to keys.length - 1 would otherwise throw ArrayIndexOutOfBoundsException.
        // With the current array, 0 gives "_all", 1 gives "item", and 2 or -1 give null, so
        // callers must be ready for a null name.
        if (localId < 0 || localId >= InnerBrLookup.keys.length) {
            // The || evaluates left to right and stops at the first true test. A negative id such
            // as -1 returns here without the length being read, and an id of 2 fails the second
            // test.
            return null;
        }
        // Only reached with 0 <= localId < keys.length, so the read cannot go out of bounds.
        return InnerBrLookup.keys[localId];
    }
}
