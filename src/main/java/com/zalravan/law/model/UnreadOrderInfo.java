package com.zalravan.law.model;

import com.zalravan.law.base.BaseBean;

/**
 * Response type whose BaseBean payload is a single DataBean of five int counts, type_0 to type_4,
 * each 0 when unset.
 */
public class UnreadOrderInfo extends BaseBean<UnreadOrderInfo.DataBean> {

    public static class DataBean {
        private int type_0;
        private int type_1;
        private int type_2;
        private int type_3;
        private int type_4;

        public int getType_0() {
            return type_0;
        }

        public int getType_1() {
            return type_1;
        }

        public int getType_2() {
            return type_2;
        }

        public int getType_3() {
            return type_3;
        }

        public int getType_4() {
            return type_4;
        }
    }
}
