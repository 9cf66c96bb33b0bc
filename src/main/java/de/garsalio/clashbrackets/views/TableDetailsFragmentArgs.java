/*
 * Holds the four navigation arguments for the table details screen (id, group, tag and isAdmin) in
 * one map keyed by the same strings used in the Bundle. fromBundle reads and validates a Bundle,
 * toBundle writes the map back with the same keys, and the nested Builder fills the map from
 * constructor arguments, setters or another instance. equals, hashCode and toString work only
 * through the getters, so all of them see the same map contents.
 */
package de.garsalio.clashbrackets.views;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.util.StringHelpers;

import java.util.HashMap;

public class TableDetailsFragmentArgs {
	/**
	 * Keys are exactly the Bundle keys "id", "group", "tag" and "isAdmin"; the values are Strings,
	 * except isAdmin, which is a Boolean.
	 */
	private final HashMap arguments;

	private TableDetailsFragmentArgs() {
		this.arguments = new HashMap();
	}

	/**
	 * Copies the entries into a fresh map, so setters called on a Builder after build() do not
	 * change an instance already built.
	 */
	private TableDetailsFragmentArgs(HashMap hashmap) {
		this.arguments = new HashMap();
		this.arguments.putAll(hashmap);
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public static TableDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
		TableDetailsFragmentArgs args = new TableDetailsFragmentArgs();
		// Sets the bundle's class loader to this class's loader before any value is read out of
		// it.
		bundle.setClassLoader(TableDetailsFragmentArgs.class.getClassLoader());
		// Keys are checked in the order id, group, tag, isAdmin, and the first missing or null
		// value throws. For example, a bundle with id and tag but no group fails with the "group"
		// message, even though tag is fine.
		if(bundle.containsKey("id")) {
			String id = bundle.getString("id");

			if(id == null)
				throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
			args.arguments.put("id", id);
		} else
			throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
		if(bundle.containsKey("group")) {
			String group = bundle.getString("group");

			if(group == null)
				throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
			args.arguments.put("group", group);
		} else
			throw new IllegalArgumentException("Required argument \"group\" is missing and does not have an android:defaultValue");
		if(bundle.containsKey("tag")) {
			String tag = bundle.getString("tag");

			if(tag == null)
				throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
			args.arguments.put("tag", tag);
		} else
			throw new IllegalArgumentException("Required argument \"tag\" is missing and does not have an android:defaultValue");
		// Only the presence of isAdmin is checked here, because a primitive boolean read through
		// getBoolean can never be null.
		if(bundle.containsKey("isAdmin"))
		{
			boolean isAdmin = bundle.getBoolean("isAdmin");

			args.arguments.put("isAdmin", Boolean.valueOf(isAdmin));
		} else
			throw new IllegalArgumentException("Required argument \"isAdmin\" is missing and does not have an android:defaultValue");
		return args;
	}

	/**
	 * Compares each key twice, first whether both maps contain it and then its value with
	 * null-tolerant equality, and returns false at the first difference.
	 */
	@Override
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(obj == null || getClass() != obj.getClass())
			return false;
		TableDetailsFragmentArgs other = (TableDetailsFragmentArgs)obj;
		if(arguments.containsKey("id") != other.arguments.containsKey("id"))
			return false;
		if(getId() != null ? !getId().equals(other.getId()) : other.getId() != null)
			return false;
		if(arguments.containsKey("group") != other.arguments.containsKey("group"))
			return false;
		if(getGroup() != null ? !getGroup().equals(other.getGroup()) : other.getGroup() != null)
			return false;
		if(arguments.containsKey("tag") != other.arguments.containsKey("tag"))
			return false;
		if(getTag() != null ? !getTag().equals(other.getTag()) : other.getTag() != null)
			return false;
		if(arguments.containsKey("isAdmin") != other.arguments.containsKey("isAdmin"))
			return false;
		return getIsAdmin() == other.getIsAdmin();
	}

	@NonNull
	public String getGroup() {
		return (String)arguments.get("group");
	}

	@NonNull
	public String getId() {
		return (String)arguments.get("id");
	}

	/**
	 * Unboxes without a null check; fromBundle and both Builder constructors always store isAdmin,
	 * so every instance reachable through them has a value here.
	 */
	public boolean getIsAdmin() {
		return ((Boolean)arguments.get("isAdmin")).booleanValue();
	}

	@NonNull
	public String getTag() {
		return (String)arguments.get("tag");
	}

	@Override
	public int hashCode() {
		// Combines the fields with base 31: the id hash is weighted by 31^3, group by 31^2, tag by
		// 31 and isAdmin by 1, plus a constant of 31^4. With all three hashes at 0 and isAdmin
		// true this gives 31*(31*(31*31))+1 = 923522.
		return (31 * (31 * (31 * (31 + (getId() != null ? getId().hashCode() : 0)) + (getGroup() != null ? getGroup().hashCode() : 0)) + (getTag() != null ? getTag().hashCode() : 0)) + (getIsAdmin() ? 1 : 0));
	}

	@NonNull
	public Bundle toBundle() {
		// Writes only the keys present in the map, so a Bundle produced here passes straight back
		// through fromBundle with the same values.
		Bundle bundle = new Bundle();
		if(arguments.containsKey("id"))
			bundle.putString("id", (String)arguments.get("id"));
		if(arguments.containsKey("group"))
			bundle.putString("group", (String)arguments.get("group"));
		if(arguments.containsKey("tag"))
			bundle.putString("tag", (String)arguments.get("tag"));
		if(arguments.containsKey("isAdmin"))
			bundle.putBoolean("isAdmin", ((Boolean)arguments.get("isAdmin")).booleanValue());
		return bundle;
	}

	@Override
	public String toString() {
		StringBuilder stringbuilder = StringHelpers.startBuilder("TableDetailsFragmentArgs{id=");
		stringbuilder.append(getId());
		stringbuilder.append(", group=");
		stringbuilder.append(getGroup());
		stringbuilder.append(", tag=");
		stringbuilder.append(getTag());
		stringbuilder.append(", isAdmin=");
		stringbuilder.append(getIsAdmin());
		stringbuilder.append("}");
		return stringbuilder.toString();
	}

	/**
	 * A mutable accumulator for the same four arguments; build() takes a snapshot of it.
	 */
	public static class Builder
	{

		private final HashMap arguments = new HashMap();

		@NonNull
		public TableDetailsFragmentArgs build()
		{
			return new TableDetailsFragmentArgs(arguments);
		}

		@NonNull
		public String getGroup()
		{
			return (String)arguments.get("group");
		}

		@NonNull
		public String getId()
		{
			return (String)arguments.get("id");
		}

		/**
		 * Both constructors put isAdmin, so this unboxing always has a value.
		 */
		public boolean getIsAdmin()
		{
			return ((Boolean)arguments.get("isAdmin")).booleanValue();
		}

		@NonNull
		public String getTag()
		{
			return (String)arguments.get("tag");
		}

		/**
		 * Rejects null before storing anything, then returns this so calls can be chained.
		 */
		@NonNull
		public Builder setGroup(@NonNull String group)
		{
			if(group == null)
			{
				throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
			} else
			{
				arguments.put("group", group);
				return this;
			}
		}

		@NonNull
		public Builder setId(@NonNull String id)
		{
			if(id == null)
			{
				throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
			} else
			{
				arguments.put("id", id);
				return this;
			}
		}

		@NonNull
		public Builder setIsAdmin(boolean isAdmin)
		{
			arguments.put("isAdmin", Boolean.valueOf(isAdmin));
			return this;
		}

		@NonNull
		public Builder setTag(@NonNull String tag)
		{
			if(tag == null)
			{
				throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
			} else
			{
				arguments.put("tag", tag);
				return this;
			}
		}

        /**
         * All four values must be supplied up front, so a map built through this constructor
         * always holds every key that fromBundle would require.
         */
        public Builder(
                @NonNull String id, @NonNull String group, @NonNull String tag,
                boolean isAdmin)
        {
			if(id == null)
			{
				throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
			} else
			{
				arguments.put("id", id);
			}


			if(group == null)
			{
				throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
			} else
			{
				arguments.put("group", group);
			}

			if(tag == null)
			{
				throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
			} else
			{
				arguments.put("tag", tag);
			}

			arguments.put("isAdmin", Boolean.valueOf(isAdmin));

        }

		/**
		 * Copies the entries of an existing instance, so the builder can change values without
		 * touching that instance.
		 */
		public Builder(TableDetailsFragmentArgs args) {
			arguments.putAll(args.arguments);
		}
	}

}
