/*
 * Renders one menu entry as a tappable, checkable tile that shows an item's name, formatted price,
 * sub-process badge, open-price flag and, when available, its picture. `init(MenuItem)` places the
 * tile on a cell grid with per-cell size correction and translation offsets. `initSalon(MenuItem)`
 * sizes it from widths and heights stored earlier through the setters, and re-shows a tile hidden
 * by `clearBtnState`. Both paths call `loadItemImage`, which caches decoded pictures in the
 * application's `menuItemImageList` keyed by item code. Touch handling and `setChecked` share the
 * `checked` field and the `vMovedOut` flag to decide whether a release selects the tile.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.MenuItem;
import com.obvitro.upsalon.util.CultureManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EViewGroup(R.layout.menu_item_view)
public class MenuItemView extends RelativeLayout implements Checkable {
    private final String TAG = "ItemView";

    @App
    DefaultApp defaultApp;

    @ViewById
    ImageView itemImage;

    @ViewById
    TextView itemOver, itemInfo, itemInfoNoImg, itemType, itemOpenPriceFlag, checkedFlag;

    private MenuItem menuItem;

    /**
     * Stored pixel sizes used only by `initSalon`; they stay 0 until the matching setters are
     * called, so those setters must run before `initSalon`.
     */
    private int width, height, height2X, width2X;

    private Item item;

    private CultureManager cultureMng;

    /**
     * Selection state behind `isChecked`, `setChecked` and `toggle`; a release that misses the
     * tile writes it back unchanged.
     */
    private Boolean checked = false;

    /**
     * Badge letter shown for sub-process type "E", so "E" items display "P" rather than their own
     * code.
     */
    private String PACKAGE_ITEM_SUBPROCESS_TYPE = "P";

    public MenuItemView(Context context) {
        super(context);
        init();
    }

    public MenuItemView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    /**
     * Making the tile focusable and clickable lets it keep receiving the touch sequence that
     * `onTouchEvent` tracks.
     */
    public void init(){
       this.setFocusable(true);
        this.setClickable(true);

        cultureMng = CultureManager.getInstance();
    }

    /**
     * Grid layout path: derives size and position from the menu item's cell location and size
     * type, then fills text, badges and colours.
     */
    public void init(MenuItem _menuItem){
        init();

        if( _menuItem != null ){
            // The view id is the group code and item code joined as text and parsed, e.g. "12" +
            // "034" gives 12034; non-digit codes make `parseInt` throw NumberFormatException.
            setId(Integer.parseInt(_menuItem.getItem().getItemgrpCode().concat(_menuItem.getItemCode())));
        }

        menuItem = _menuItem;
        item = _menuItem.getItem();
        item.refresh();

        // The scales are still 1 when `width` and `height` are computed below, so those locals
        // always hold one cell unit; the size type is applied later when the layout params
        // multiply by the scale.
        int scaleX = 1, scaleY = 1;

        int width = MenuLayout.MENU_ITEM_WIDTH_UNIT * scaleX;
        int height = MenuLayout.MENU_ITEM_HEIGHT_UNIT * scaleY;

        int correctionX = 0, correctionY = 0;
        // Cells in the last `MENU_ITEM_CORRECTION_X` columns get one extra pixel, and only when
        // that constant exceeds 1; e.g. with 8 columns and a correction of 3, `locx` values 5, 6
        // and 7 qualify.
        if( menuItem.getLocx() >= MenuLayout.MENU_ITEM_COLS - MenuLayout.MENU_ITEM_CORRECTION_X && menuItem.getLocx() < MenuLayout.MENU_ITEM_COLS &&
                MenuLayout.MENU_ITEM_CORRECTION_X > 1){
            correctionX = 1;
        }
        if( menuItem.getLocy() >= MenuLayout.MENU_ITEM_ROWS - MenuLayout.MENU_ITEM_CORRECTION_Y && menuItem.getLocy() < MenuLayout.MENU_ITEM_ROWS &&
                MenuLayout.MENU_ITEM_CORRECTION_Y > 1){
            correctionY = 1;
        }

        String sizeType = menuItem.getSizeType();
        // A missing size type is treated as "0", a single cell.
        if( sizeType == null ){ sizeType = "0"; };

        // Size type 1 is two cells wide, 2 is two cells tall and 3 is two by two; any other number
        // keeps one cell.
        switch(Integer.parseInt(sizeType)){
            case 0:
                scaleX = 1;
                scaleY = 1;
                break;

            case 1:
                scaleX = 2;
                scaleY = 1;
                break;

            case 2:
                scaleX = 1;
                scaleY = 2;
                break;

            case 3:
                scaleX = 2;
                scaleY = 2;
                break;
        }

        // The base offset is the cell index times the unit; e.g. `locx` 6 with a unit of 100 gives
        // 600.
        int posX = MenuLayout.MENU_ITEM_WIDTH_UNIT * menuItem.getLocx();
        int posY = MenuLayout.MENU_ITEM_HEIGHT_UNIT * menuItem.getLocy();

        if( correctionX > 0 ) {
            // Each corrected column left of this one is one pixel wider, so the tile shifts by
            // that count; in the 8-column, correction-3 example `locx` 6 adds 6 - 5 = 1 pixel,
            // giving 601.
            if( menuItem.getLocx() > MenuLayout.MENU_ITEM_COLS - MenuLayout.MENU_ITEM_CORRECTION_X){
                posX += menuItem.getLocx() - (MenuLayout.MENU_ITEM_COLS - MenuLayout.MENU_ITEM_CORRECTION_X);
            }
        }
        if( correctionY > 0 ){
            if( menuItem.getLocy() > MenuLayout.MENU_ITEM_ROWS - MenuLayout.MENU_ITEM_CORRECTION_Y){
                posY += menuItem.getLocy() - (MenuLayout.MENU_ITEM_ROWS - MenuLayout.MENU_ITEM_CORRECTION_Y);
            }
        }

        // The correction pixel is added before scaling; e.g. a unit of 100 with correctionX 1 and
        // size type 1 gives a width of (100 + 1) * 2 = 202.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((width + correctionX) * scaleX, (height + correctionY) * scaleY );
        this.setPadding(1, 1, 1, 1);
        this.setLayoutParams(params);
        this.setTranslationX(posX);
        this.setTranslationY(posY);

        // The text is the item name, a line break, then the price formatted by `CultureManager`;
        // it is reused for whichever text view ends up visible.
        String itemInfoStr = String.format("%s\n%s", item.getName0(), cultureMng.currencyFormat(item.getPrice()));
        itemOver.setText(itemInfoStr);
        // Colours are stored without the leading '#'; `Color.parseColor` throws
        // IllegalArgumentException unless the result is a valid hex colour.
        itemOver.setTextColor(Color.parseColor("#".concat(menuItem.getFontColor())));

        // "S" and "M" show their own letter on an orange or purple badge, and "E" shows
        // `PACKAGE_ITEM_SUBPROCESS_TYPE` on yellow; any other type hides the badge.
        String subprocessType = item.getSubprocessType();
        if( subprocessType.equals("S") ){
            itemType.setVisibility(VISIBLE);
            itemType.setText(subprocessType);
            itemType.setBackgroundResource(R.color.orange);
        }
        else if( subprocessType.equals("M") ){
            itemType.setVisibility(VISIBLE);
            itemType.setText(subprocessType);
            itemType.setBackgroundResource(R.color.purple);
        }
        else if( subprocessType.equals("E") ){
            itemType.setVisibility(VISIBLE);
            itemType.setText(PACKAGE_ITEM_SUBPROCESS_TYPE);
            itemType.setBackgroundResource(R.color.yellow);
        }
        else{
            itemType.setVisibility(GONE);
        }

        // The open-price marker is only written when the flag is set; `clearBtnState` is what
        // blanks it.
        if( item.getOpenPriceFlag() ){
            itemOpenPriceFlag.setText("O");
            itemOpenPriceFlag.setBackgroundResource(R.color.green);
        }

        // With a picture, the name and price sit in `itemInfo` and the overlay takes the menu
        // colour; without one, `itemInfoNoImg` carries the text with the menu's font and
        // background colours.
        if(loadItemImage(item)){
            itemInfo.setText(itemInfoStr);
            itemInfo.setVisibility(VISIBLE);

            itemOver.setBackgroundColor(Color.parseColor("#".concat(menuItem.getColor())));
        }
        else{
            itemInfoNoImg.setText(itemInfoStr);
            itemInfoNoImg.setTextColor(Color.parseColor("#".concat(menuItem.getFontColor())));
            itemInfoNoImg.setBackgroundColor(Color.parseColor("#".concat(menuItem.getColor())));
        }
    }

    /**
     * Alternative setup that sizes the tile from stored pixel sizes with `FrameLayout` params
     * instead of grid positions, and explicitly resets checked state and visibility so a reused
     * tile is fully redrawn.
     */
    public void initSalon(MenuItem _menuItem){
        init();
        this.setChecked(false);

        if( _menuItem != null ){
            setId(Integer.parseInt(_menuItem.getItem().getItemgrpCode().concat(_menuItem.getItemCode())));
        }

        menuItem = _menuItem;
        item = _menuItem.getItem();
        item.refresh();

        String sizeType = menuItem.getSizeType();
        if( sizeType == null ){ sizeType = "0"; };

        // Picks the stored size pair per size type: 0 uses width by height, 1 uses width2X by
        // height, 2 uses width by height2X and 3 uses both doubled; other values leave the layout
        // params as they were.
        switch(Integer.parseInt(sizeType)){
            case 0:
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height );
                this.setLayoutParams(params);
                break;

            case 1:
                params = new FrameLayout.LayoutParams(width2X, height );
                this.setLayoutParams(params);
                break;

            case 2:
                params = new FrameLayout.LayoutParams(width, height2X );
                this.setLayoutParams(params);
                break;

            case 3:
                params = new FrameLayout.LayoutParams(width2X, height2X );
                this.setLayoutParams(params);
                break;
        }

        // Re-enables and re-shows the tile, undoing `clearBtnState`, which disables it and sets it
        // GONE.
        this.setEnabled(true);
        this.setVisibility(VISIBLE);

        String itemInfoStr = String.format("%s\n%s", item.getName0(), cultureMng.currencyFormat(item.getPrice()));
        itemOver.setText(itemInfoStr);
        itemOver.setTextColor(Color.parseColor("#".concat(menuItem.getFontColor())));

        String subprocessType = item.getSubprocessType();
        if( subprocessType.equals("S") ){
            itemType.setVisibility(VISIBLE);
            itemType.setText(subprocessType);
            itemType.setBackgroundResource(R.color.orange);
        }
        else if( subprocessType.equals("M") ){
            itemType.setVisibility(VISIBLE);
            itemType.setText(subprocessType);
            itemType.setBackgroundResource(R.color.purple);
        }
        else if( subprocessType.equals("E") ){
            itemType.setVisibility(VISIBLE);
            itemType.setText(PACKAGE_ITEM_SUBPROCESS_TYPE);
            itemType.setBackgroundResource(R.color.yellow);
        }
        else{
            itemType.setVisibility(GONE);
        }

        if( item.getOpenPriceFlag() ){
            itemOpenPriceFlag.setText("O");
            itemOpenPriceFlag.setBackgroundResource(R.color.green);
        }

        // Both branches set every related view's visibility, because a reused tile may still show
        // the opposite layout from its last item.
        if(loadItemImage(item)){
            itemInfoNoImg.setVisibility(View.INVISIBLE);
            itemInfo.setText(itemInfoStr);
            itemInfo.setVisibility(VISIBLE);

            itemOver.setBackgroundColor(Color.parseColor("#".concat(menuItem.getColor())));
        }
        else{
            itemImage.setVisibility(View.INVISIBLE);
            itemInfo.setVisibility(View.INVISIBLE);
            itemInfoNoImg.setVisibility(View.VISIBLE);
            itemInfoNoImg.setText(itemInfoStr);
            itemInfoNoImg.setTextColor(Color.parseColor("#".concat(menuItem.getFontColor())));
            itemInfoNoImg.setBackgroundColor(Color.parseColor("#".concat(menuItem.getColor())));
        }
    }

    /**
     * Set when a finger leaves the tile during a gesture, so a later release back over it does not
     * count as a tap; it is reset on each ACTION_DOWN.
     */
    boolean vMovedOut = false;

    @Override
    public boolean onTouchEvent(MotionEvent event){
        int x = (int)event.getRawX(); //get values from touch event
        int y = (int)event.getRawY(); //either raw or touch (raw ignores offsets)

        Rect rect = new Rect();
        // The global visible rect and `getRawX`/`getRawY` are both in screen coordinates, so
        // `contains` compares like with like.
        this.getGlobalVisibleRect(rect);
        Log.d("TouchEventsTest = ", "rect.left = " + rect.left + " / rect.right = " + rect.right);
        Log.d("TouchEventsTest = ", "rect.top = " + rect.top + " / rect.bottom = " + rect.bottom);

        // Pressing shows the overlay and hides the check mark as press feedback, leaving `checked`
        // itself unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            vMovedOut = false;
            itemOver.setVisibility(VISIBLE);

            checkedFlag.setVisibility(View.INVISIBLE);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release inside the tile with no earlier drag outside it checks the tile;
            // `setChecked` hides the overlay in either case.
            if (rect.contains(x, y) && !vMovedOut ) {
                if( itemImage.getVisibility() != View.VISIBLE ){
                    itemOver.setVisibility(View.INVISIBLE);
                }
                this.setChecked(true);
                Log.d("ACTION_UP : ", "Hit x=" + x + " y=" + y);
            } else {
                if( itemImage.getVisibility() != View.VISIBLE ){
                    itemOver.setVisibility(View.INVISIBLE);
                }
                // A missed release writes back the previous state, which restores the check mark
                // hidden on press.
                this.setChecked(this.checked);
                Log.d("ACTION_UP : ", "Miss x=" + x + " y=" + y);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Leaving the bounds once is enough to cancel the tap for the rest of the gesture.
            if( !rect.contains(x, y) ) {
                vMovedOut = true;
                Log.d("ACTION_MOVE : ", "Miss x=" + x + " y=" + y);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture also restores the check mark from the stored state.
            this.setChecked(this.checked);
        }

        // Passing the event on keeps the standard pressed and click handling that the view enables
        // in `init()`.
        return super.onTouchEvent(event);
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    public void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public int getStoredWidth() {
        return width;
    }

    public void setStoredWidth(int width) {
        this.width = width;
    }

    public int getStoredHeight() {
        return height;
    }

    public void setStoredHeight(int height) {
        this.height = height;
    }

    public int getWidth2X() {
        return width2X;
    }

    public void setWidth2X(int width2X) {
        this.width2X = width2X;
    }

    public int getHeight2X() {
        return height2X;
    }

    public void setHeight2X(int height2X) {
        this.height2X = height2X;
    }

    public ImageView getItemImage() {
        return itemImage;
    }

    public void setItemImage(ImageView itemImage) {
        this.itemImage = itemImage;
    }

    /**
     * Returns false only when the item has no image path or the download folder cannot be listed;
     * otherwise it assigns the resulting drawable to `itemImage`, makes it visible and returns
     * true.
     */
    public boolean loadItemImage(Item _item){
        boolean isLoad = false;

        String imagePath = _item.getImage0();
        if( !StringUtils.isEmpty(imagePath) ){
            // Item has image path
            Drawable imageDrawable = defaultApp.menuItemImageList.get(_item.getItemCode());

            if(imageDrawable == null){
                // Get image list from local dir
                List<File> downloadImageList = getDownloadedFileList(new File(getContext().getExternalFilesDir(null).getAbsolutePath().concat("/BasicSetting/")));
                if( downloadImageList == null){
                    return isLoad;
                }

                for(File file : downloadImageList){
                    // Files match on their bare name equal to the item's image path; each match is
                    // decoded and cached, so a later match replaces an earlier one.
                    if( file.getName().equals(imagePath) ){
                        // Find matching image with item
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        imageDrawable = new BitmapDrawable(getResources(), bitmap);

                        defaultApp.menuItemImageList.put(_item.getItemCode(), imageDrawable);
                    }
                }
            }

            itemImage.setImageDrawable(imageDrawable);
            itemImage.setVisibility(VISIBLE);

            isLoad = true;
        }

        return isLoad;
    }

    /**
     * Collects every regular file under `path`, descending into subdirectories; returns null when
     * `path` itself cannot be listed, e.g. when it is missing or not a directory.
     */
    public List<File> getDownloadedFileList(File path){
        List<File> ret = new ArrayList<File>();

        if(path.listFiles() == null){
            ret = null;
        }
        else{
            for (File file : path.listFiles()) {
                if (file.isDirectory()) {
                    ret.addAll(getDownloadedFileList(file));
                } else {
                    ret.add(file);
                }
            }
        }

        return ret;
    }

    /**
     * Blanks the tile's texts, badges and backgrounds, then unchecks, disables and hides it
     * (GONE); `initSalon` is the path that brings it back.
     */
    public void clearBtnState(){
        String itemInfoStr = "";
        itemOver.setText(itemInfoStr);
        itemOver.setTextColor(getResources().getColor(R.color.orderRightBtn));

        itemType.setText("");
        itemType.setBackgroundResource(android.R.color.transparent);

        itemOpenPriceFlag.setText("");
        itemOpenPriceFlag.setBackgroundResource(android.R.color.transparent);

        itemInfo.setText(itemInfoStr);

        itemInfoNoImg.setText(itemInfoStr);
        itemInfoNoImg.setTextColor(getResources().getColor(R.color.orderRightBtn));
        itemInfoNoImg.setBackgroundResource(android.R.color.transparent);

        this.setEnabled(false);
        this.setChecked(false);
        this.setVisibility(GONE);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;

        if (checked) {
            itemOver.setVisibility(View.INVISIBLE);
            checkedFlag.setVisibility(View.VISIBLE);
        }
        else{
            itemOver.setVisibility(View.INVISIBLE);
            checkedFlag.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }
}
