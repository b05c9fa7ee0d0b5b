package net.zennelia.lib.core.bean;

import java.util.List;
import java.util.Map;

/**
 * The pop-ups the main screen shows after start: activity pop-ups with and without buttons, and
 * the introductions of new functions. showed marks the ones shown in this run.
 */
public class PopResponse extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ActivityPopBean activity_pop;
        private List<IntroducePopBean> introduce_pop;

        public ActivityPopBean getActivity_pop() {
            return activity_pop;
        }

        public List<IntroducePopBean> getIntroduce_pop() {
            return introduce_pop;
        }

        /**
         * A pop-up; its actions are what its buttons do.
         */
        public static class PopBean {
            private String activityId;
            private List<ActionsBean> actions;
            private transient boolean showed;

            public String getActivityId() {
                return activityId;
            }

            public List<ActionsBean> getActions() {
                return actions;
            }

            public boolean isShowed() {
                return showed;
            }

            public void setShowed(boolean showed) {
                this.showed = showed;
            }
        }

        public static class ActivityPopBean {
            private List<PopWithButtonBean> pop_with_button;
            private List<PopWithoutButtonBean> pop_without_button;

            public List<PopWithButtonBean> getPop_with_button() {
                return pop_with_button;
            }

            public List<PopWithoutButtonBean> getPop_without_button() {
                return pop_without_button;
            }

            public static class PopWithButtonBean extends PopBean {
            }

            public static class PopWithoutButtonBean extends PopBean {
            }
        }

        public static class IntroducePopBean extends PopBean {
        }

        /**
         * What a button does: actionType "noRemind" stops the pop-up for good; a route opens a page
         * with params.
         */
        public static class ActionsBean {
            private String actionName;
            private String actionType;
            private String route;
            private Map<String, Object> params;

            public String getActionName() {
                return actionName;
            }

            public String getActionType() {
                return actionType;
            }

            public String getRoute() {
                return route;
            }

            public Map<String, Object> getParams() {
                return params;
            }
        }
    }
}
