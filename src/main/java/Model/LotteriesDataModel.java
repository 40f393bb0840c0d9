/*
 * A lottery entry with id, title, image, chance_price, lottery_date, desc, current_chance, an
 * active flag and winners_url. Each field has a getter and setter, and all nine are set by one
 * constructor. Prices and counts are ints and the date is kept as text, so nothing is parsed here.
 */
package Model;

import java.io.Serializable;

public class LotteriesDataModel implements Serializable {

    private int id;
    private String title;
    private String image;
    private int chance_price;
    private String lottery_date;
    private String desc;
    private int current_chance;
    private boolean active;
    private String winners_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getChance_price() {
        return chance_price;
    }

    public void setChance_price(int chance_price) {
        this.chance_price = chance_price;
    }

    public String getLottery_date() {
        return lottery_date;
    }

    public void setLottery_date(String lottery_date) {
        this.lottery_date = lottery_date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCurrent_chance() {
        return current_chance;
    }

    public void setCurrent_chance(int current_chance) {
        this.current_chance = current_chance;
    }

    /**
     * The boolean getter uses the is-prefix, so bean-style tools see a property named active.
     */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getWinners_url() {
        return winners_url;
    }

    public void setWinners_url(String winners_url) {
        this.winners_url = winners_url;
    }

    /**
     * Arguments follow field order. id, chance_price and current_chance are all ints, and title,
     * image, lottery_date, desc and winners_url are all Strings, so swapped arguments of the same
     * type still compile.
     */
    public LotteriesDataModel(int id, String title, String image, int chance_price, String lottery_date, String desc, int current_chance, boolean active, String winners_url) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.chance_price = chance_price;
        this.lottery_date = lottery_date;
        this.desc = desc;
        this.current_chance = current_chance;
        this.active = active;
        this.winners_url = winners_url;
    }
}
