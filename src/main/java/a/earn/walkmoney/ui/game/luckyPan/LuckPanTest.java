/*
 * Runs 10000 draws on a background thread against the provider and logs the tallies. It counts how
 * often each of eight slots came up, how many draws hit type 0 items versus others, and how often
 * getGiftType returned GIFT_B versus anything else.
 */
package a.earn.walkmoney.ui.game.luckyPan;

import android.util.Log;

public class LuckPanTest {
    public static void test(IConfigProvider luckyPanConfigProvider) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sized for eight slots, so an index of 8 or more throws
                // ArrayIndexOutOfBoundsException.
                int[] ints  = new int[8];
                int[] result = new int[2];
                int[] gifts = new int[2];

                for (int i = 0; i < 10000; i++) {
                    int luckyPanIndex = luckyPanConfigProvider.getLuckyPanIndex();

                    if (luckyPanConfigProvider.getLuckyPanItems()[luckyPanIndex].getType() == 0) {
                        result[0]++;
                    } else {
                        result[1]++;
                    }
                    ints[luckyPanIndex]++;
                    // getGiftType is called separately from the index draw, so the gift tally does
                    // not depend on which slot won.
                    if (luckyPanConfigProvider.getGiftType() == GiftType.GIFT_B) {
                        gifts[0]++;
                    } else {
                        gifts[1]++;
                    }
                }

                for (int i : ints) {
                    Log.d("CCC", "各个条目出现的次数 " + i + "次");
                }
                Log.d("CCC", "礼物出现的次数 " + result[0]);
                Log.d("CCC", "金币出现的次数 " + result[1]);
                Log.d("CCC", "直接出现广告的gift " + gifts[0]);
                Log.d("CCC", "只展示gift " + gifts[1]);
            }
        }).start();
    }
}
