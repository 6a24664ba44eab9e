package cn.telrilix.entity;

/**
 * EventBus event. action names the event; name, name1, name2, position and obj carry its values.
 */
public class EventMessage {
    private String action = "";
    private String name = "";
    private String name1 = "";
    private String name2 = "";
    private int position;
    private Object obj;

    public EventMessage(String action) {
        this.action = action;
    }

    public EventMessage(String action, String name) {
        this.action = action;
        this.name = name;
    }

    public EventMessage(String action, String name, String name1) {
        this.action = action;
        this.name = name;
        this.name1 = name1;
    }

    public EventMessage(String action, int position) {
        this.action = action;
        this.position = position;
    }

    public EventMessage(String action, int position, String name) {
        this.action = action;
        this.position = position;
        this.name = name;
    }

    public EventMessage(String action, Object obj) {
        this.action = action;
        this.obj = obj;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
