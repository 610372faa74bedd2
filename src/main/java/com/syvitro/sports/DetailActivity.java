/*
 * Shows a single post in two steps. The title, date and image come straight from the intent extras
 * and are shown at once. The body is fetched from the API by the post id and filled in when the
 * response arrives. The date is reformatted by DateUtil.finalDateString, and the title is run
 * through Jsoup to strip its markup.
 */
package com.syvitro.sports;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.syvitro.sports.models.post.Post;
import com.syvitro.sports.network.ApiClient;
import com.syvitro.sports.network.ApiInterface;

import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One post: its title, image and date from the extras, and its content fetched by id.
 */
public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Intent intent = getIntent();
        TextView title = findViewById(R.id.detailTitle);
        // Jsoup.parse(...).text() drops HTML tags and decodes entities, so a title such as "A
        // &amp; B" shows as "A & B".
        title.setText(Jsoup.parse(intent.getStringExtra("ARG_TITLE")).text());
        // Date and image are optional; without their extras those views keep whatever the layout
        // gives them.
        if (intent.getStringExtra("ARG_DATESTRING") != null) {
            TextView date = findViewById(R.id.detailDate);
            date.setText(DateUtil.finalDateString(intent.getStringExtra("ARG_DATESTRING")));
        }
        if (intent.getStringExtra("ARG_IMAGE") != null) {
            ImageView image = findViewById(R.id.featImg);
            Glide.with(this).load(intent.getStringExtra("ARG_IMAGE")).into(image);
        }

        final TextView content = findViewById(R.id.detailContent);
        // A missing ARG_POSTID extra falls back to id 0. The request runs asynchronously, and the
        // title, date and image are already on screen while it is in flight.
        ApiClient.getClient().create(ApiInterface.class).getPost(intent.getIntExtra("ARG_POSTID", 0))
                .enqueue(new Callback<Post>() {
                    @Override
                    public void onResponse(Call<Post> call, Response<Post> response) {
                        // A response with no body leaves the content view empty without any
                        // message; only onFailure shows a toast.
                        if (response.body() != null) {
                            content.setText(Html.fromHtml(response.body().getContent().getRendered()));
                        }
                    }

                    @Override
                    public void onFailure(Call<Post> call, Throwable t) {
                        Toast.makeText(DetailActivity.this, "Failed to load :" + t.getLocalizedMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
