package com.ixvevel.shoppingguide.page.detail.contract;

/**
 * 常见问题页
 */
public interface QuestionContract {

    interface QuestionView {
        /**
         * 显示常见问题，content 是 URL 编码的 HTML
         */
        void showQuestionContent(String content);
    }
}
