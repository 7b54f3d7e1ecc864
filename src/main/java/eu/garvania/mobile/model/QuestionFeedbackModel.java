package eu.garvania.mobile.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One question of a meeting's feedback form. type is "Text" or "Star"; answer is the answer
 * already sent, "null" when there is none.
 */
public class QuestionFeedbackModel {
    private String id;
    private String type;
    private String title;
    private String answer;

    /**
     * Every key is required; a JSON null answer reads as "null".
     */
    public static QuestionFeedbackModel createFeedbackQuestion(JSONObject jsonObject) throws JSONException {
        QuestionFeedbackModel item = new QuestionFeedbackModel();
        item.id = jsonObject.getString("id");
        // type is kept exactly as sent, so its case matters to any comparison with "Text" or
        // "Star".
        item.type = jsonObject.getString("type");
        item.title = jsonObject.getString("title");
        // Compare this with the string "null", not with Java null, to find an unanswered question.
        item.answer = jsonObject.getString("answer");
        return item;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getAnswer() {
        return answer;
    }
}
