package cn.telrilix.entity;

/**
 * A choice of a speed or timer list: the value and its label.
 */
public class SpeedEntity {
    private float speed;
    private String speedName = "";

    public SpeedEntity(float speed, String speedName) {
        this.speed = speed;
        this.speedName = speedName;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getSpeedName() {
        return speedName;
    }

    public void setSpeedName(String speedName) {
        this.speedName = speedName;
    }
}
