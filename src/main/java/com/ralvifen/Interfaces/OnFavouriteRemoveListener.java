package com.ralvifen.Interfaces;

import com.ralvifen.Model.DataModel;

/**
 * Callbacks for actions on a listed item, including removal from favourites
 */

public interface OnFavouriteRemoveListener {

    /**
     * Called when the share action is chosen for an item.
     */
    void onShareClicked(DataModel homeArticlesItem);

   /**
    * Called after the user removes this item from favourites.
    */
   void onFavouriteRemoved(DataModel homeArticlesItem);

    /**
     * Called when the item itself is tapped.
     */
    void itemClick(DataModel homeArticlesItem);

    /**
     * Called when the user asks to add this item to favourites.
     */
    void addToFavorite(DataModel homeArticlesItem);


}
