/*
 * Wraps a single String, cardEventExtraData, that stays null until set and is never parsed here.
 */
package com.hihonor.assistant.globalreach.model;

public class OuterBean {

   private String cardEventExtraData;

   public String getCardEventExtraData() {
      return cardEventExtraData;
   }

   public void setCardEventExtraData(String cardEventExtraData) {
      this.cardEventExtraData = cardEventExtraData;
   }
}
