package veldedex.housefun;

// Data-binding variable ids (hand-written in place of the generated BR): the *BindingImpl classes and
// GenericRecyclerViewAdapterWithViewModel use these numbers as literals; every item variable is 4, the view model 8.
public class BR {
    /**
     * 0 is the data binding id that notifies every property.
     */
    public static final int _all = 0;
    public static final int clickListener = 2;
    public static final int loadingState = 3;
    /**
     * All item names share 4, so an id cannot tell them apart. These numbers must match the
     * literals used by the binding classes and the adapter.
     */
    public static final int deal = 4;
    public static final int dealHistory = 4;
    public static final int friend = 4;
    public static final int greeting = 4;
    public static final int message = 4;
    public static final int topic = 4;
    public static final int tradeInfo = 4;
    public static final int longClickListener = 5;
    public static final int sectionTime = 6;
    public static final int showSection = 7;
    public static final int viewModel = 8;
}
