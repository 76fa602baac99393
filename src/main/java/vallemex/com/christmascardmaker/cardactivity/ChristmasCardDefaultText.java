/*
 * Shows a fixed list of greeting texts in a vertical RecyclerView by wrapping each string in a
 * CardInfo and handing the list to ChristmasTextAdapter. The Cancel and OK buttons both open
 * NextActivity and close this screen. They differ only in the static selectedAction value they
 * leave behind and in OK adding an is_ad_show extra set to false.
 */
package vallemex.com.christmascardmaker.cardactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ChristmasTextAdapter;

import vallemex.com.christmascardmaker.R;

import java.util.ArrayList;

public class ChristmasCardDefaultText extends AppCompatActivity {
    RecyclerView recyclerView;

    /**
     * Static, so the value outlives this activity, which finishes right after setting it; 0 means
     * cancel was pressed last and 1 means OK.
     */
    public static int selectedAction;
    /**
     * Array order is list order. The trailing "\n" count varies (none, one or two) and becomes
     * part of the text that CardInfo carries.
     */
    String [] defaultTexts = {
            "Christmas is a time for nostalgia, but it is also a time for making new memories. Enjoy the fellowship of new friends, and cherish the company of family in this season of loving and sharing. Merry Christmas!" + "\n",
            "There is nothing more magical than decorated trees, lights, presents, family and friends to brighten up your life. Merry Christmas!" + "\n",
            "Christmas is the perfect season to reach out to others when laughter and good tidings are in the air. Here’s hoping that your Christmas will find you among family and friends, sharing the spirit of the season." + "\n",
            "On this joyous day, and throughout the new year, may your life be filled with an abundance of love.",
            "Merry Christmas and may you live a long and happy life filled with goodwill and friendship." + "\n",
            "Give and receive love this holiday season and you will surely have a joyous Xmas. Best wishes to your family this season and always. May Christmas spread cheer in your lives!" + "\n"+ "\n",
            "Enjoy the magic this holiday season by listening to music and celebrating the occasion with the people that you care for most." + "\n"+ "\n",
            "Blessed are those who choose to give and share this Christmas. You have been so generous to so many in Christmases past. May your generosity be returned ten-fold this Christmas and throughout the coming year." + "\n"+ "\n",
            "Season’s Greetings! Be sure to take some time out of your busy life to enjoy the magic of the holidays this season." + "\n"+ "\n",
            "May the blessings of the season fill your life with joy and hope that happy times and good fortune are headed your way this coming year." + "\n"+ "\n",
            "May this Christmas be a fitting ending to a successful year for you. May the New Year bring fresh hopes and bright beginnings." + "\n"+ "\n",
            "May the blessings of Christmas fill your life today and through the coming years." + "\n"+ "\n",
            "The presents are fun, but what really matters is being with your closest family and friends to celebrate this joyous occasion." + "\n"+ "\n",
            "Poinsettias on the table and a wreath on the door are reminders that Christmas is near. Wishing you a beautiful Christmas." + "\n"+ "\n",
            "Sending thoughtful wishes your way this Christmas season. May the treasures and traditions of Christmas fill your heart with hope and happiness." + "\n"+ "\n",
            "Wishing you and your family health, happiness, peace and prosperity this holiday season and in the coming New Year. May the magic of Christmas fill your heart all year long." + "\n"+ "\n",
            "You gifted me with your friendship many years ago. This Christmas, I thank you for being my rock of strength in good times and in bad. You deserve all the goodness and goodwill that the Christmas season brings." + "\n"+ "\n",
            "Tis the season to wish one another joy and love and peace. These are my wishes for you, Merry Christmas dear friend, may you feel the love this special day." + "\n"+ "\n",
            "There is no such thing as the bond between family members. And it only gets stronger each time we get to spend time together on such an amazing occasion! Merry Christmas!" + "\n"+ "\n",
            "There is no greater gift this holiday season than spending time with family all around the Christmas tree." + "\n"+ "\n",
            "Wishing all my family members peace and love this holiday season. May you feel the joy in your home that you bring to me." + "\n"+ "\n",
            "I’m wishing you blessings and joy this Christmas. I am so happy to call you a member of my family and I cherish spending time with you." + "\n"+ "\n",
    };
    /**
     * Rebuilt from defaultTexts on every onCreate, so a recreated activity never duplicates
     * entries.
     */
    ArrayList<CardInfo> cardTexts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.christmas_default_text);
        recyclerView = findViewById(R.id.recycler_view);

        cardTexts = new ArrayList<>();
        LinearLayoutManager layoutManager=new LinearLayoutManager(ChristmasCardDefaultText.this);
        recyclerView.setLayoutManager(layoutManager);


        // One CardInfo per string in the same order, so adapter position i always holds
        // defaultTexts[i].
        for (int i = 0; i< defaultTexts.length; i++){

            CardInfo cardInfo = new CardInfo();
            cardInfo.setText(defaultTexts[i]);
            cardTexts.add(cardInfo);
        }

        // The adapter gets the RecyclerView and this activity as well as the list.
        ChristmasTextAdapter adapter = new ChristmasTextAdapter(recyclerView, ChristmasCardDefaultText.this, cardTexts);
        recyclerView.setAdapter(adapter);
        // The id is looked up as spelled in the layout resources.
        Button cancel = findViewById(R.id.cancle);
        Button ok = findViewById(R.id.ok);


        // Hide keyboard
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The window token comes from a view in this layout, which has one only once it is
        // attached to the window, so the call is posted to that view.
        ok.post(new Runnable() {
            @Override
            public void run() {
                // Flag 0 hides the keyboard with no extra conditions.
                imm.hideSoftInputFromWindow(ok.getWindowToken(), 0);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before startActivity so the value is already in place when NextActivity is
                // created.
                selectedAction = 0;
                Intent intent = new Intent(ChristmasCardDefaultText.this, NextActivity.class);
                startActivity(intent);
                // finish removes this screen from the back stack, so going back from NextActivity
                // does not return here.
                finish();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK leaves 1 in selectedAction, the only difference from cancel besides the extra
                // below.
                selectedAction = 1;
                Intent intent = new Intent(ChristmasCardDefaultText.this, NextActivity.class);
                // Only OK sends is_ad_show; the cancel intent carries no such extra at all.
                intent.putExtra("is_ad_show", false);
                startActivity(intent);
                finish();
            }
        });
    }
}
