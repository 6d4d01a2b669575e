/*
 * Groups event types as static nested classes, so each one is posted and received by its own type.
 * The outer class has no state.
 */
package com.lorvono.ydmerge.entity;

/**
 * EventBus 事件
 */
public class BaseEvent {

    /**
     * 消息提醒. news 为 true 时重新获取未读数量, 否则只显示红点
     */
    public static class NewsEntity {

        public boolean news;

        /**
         * Leaves `news` false, the same as `new NewsEntity(false)`.
         */
        public NewsEntity() {
        }

        public NewsEntity(boolean news) {
            this.news = news;
        }

        public boolean isNews() {
            return news;
        }
    }

    /**
     * 学习意向(专业)已修改
     */
    public static class IntentEntity {

        public String professionIds;

        public IntentEntity(String professionIds) {
            this.professionIds = professionIds;
        }
    }

    /**
     * 课程购买(支付)完成
     */
    public static class PayCourseEntity {
    }
}
